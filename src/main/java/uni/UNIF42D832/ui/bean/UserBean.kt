/*
 * Holds a user's id, nickName and headImgUrl as immutable, non-null values.
 */
package uni.UNIF42D832.ui.bean

data class UserBean(
    val id: String,
    val nickName: String,
    val headImgUrl: String
)
