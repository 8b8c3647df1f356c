/*
 * Binds one invited friend per row from an AccountBean's user: the head image and the nickname.
 */
package uni.UNIF42D832.ui.adapter

import com.bumptech.glide.Glide
import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.databinding.ItemFriendBinding
import uni.UNIF42D832.ui.bean.AccountBean

/**
 * The invited friends on the share screen: each friend's avatar and nickname.
 */
class FriendAdapter : RecyclerAdapter<AccountBean, ItemFriendBinding>() {
    override fun bindViewHolder(holder: CommonViewHolder<ItemFriendBinding>, item: AccountBean, position: Int) {
        holder.viewBanding {
            // When the image fails to load, Glide puts the default head portrait in its place.
            Glide.with(recyclerView.context).load(item.user.headImgUrl).error(R.mipmap.default_head_portrait).into(imgHead)
            tvName.text = item.user.nickName
        }
    }
}
