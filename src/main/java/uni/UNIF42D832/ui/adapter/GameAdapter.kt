/*
 * Binds one game per row: its icon, its name and whatever downloadText the bean holds at bind
 * time.
 */
package uni.UNIF42D832.ui.adapter

import com.bumptech.glide.Glide
import com.garvelix.mvvm.base.adapter.CommonViewHolder
import com.garvelix.mvvm.base.adapter.RecyclerAdapter
import online.youfujiahuiyx.youyoudm.R
import uni.UNIF42D832.databinding.ItemGameBinding
import uni.UNIF42D832.ui.bean.GameBean

/**
 * The agent's games: icon, name and the download button's text (下载, or the progress).
 */
class GameAdapter : RecyclerAdapter<GameBean, ItemGameBinding>() {
    override fun bindViewHolder(holder: CommonViewHolder<ItemGameBinding>, item: GameBean, position: Int) {
        holder.viewBanding {
            Glide.with(recyclerView.context).load(item.icon).error(R.drawable.ic_game).into(ivIcon)
            tvName.text = item.name
            // The adapter only shows downloadText; the caller changes it and rebinds to update the
            // button.
            tvDownload.text = item.downloadText
        }
    }
}
