package uni.UNIF42D832.ui.bean

/**
 * A question bank as Gson reads it: a class of its own keeps the element type.
 */
class QuestionListBean : ArrayList<QuestionBean>()
