package uni.UNIF42D832.ui.bean

/**
 * The promotion shown on the result screen: its title and the url its QR code holds.
 */
data class WePromotionBean(
    var title: String,
    var url: String
)
