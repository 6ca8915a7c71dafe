/*
 * Binds each reply entry into one adapter_comment_list_item row, showing a circular avatar,
 * nickname, content, time, like count and star icon, and mixes in LoadMoreModule for load-more
 * paging.
 */
package com.belnetia.flutter_yjxw.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnetia.flutter_yjxw.R
import com.belnetia.flutter_yjxw.entity.CommentEntity
import com.belnetia.flutter_yjxw.utils.GlideUtils

class CommentAdapter(data: MutableList<CommentEntity.DataBean.ChildrenBean>) :
    BaseQuickAdapter<CommentEntity.DataBean.ChildrenBean, BaseViewHolder>(R.layout.adapter_comment_list_item, data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CommentEntity.DataBean.ChildrenBean) {
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        GlideUtils.loadCircularImage(ivHeader, item.avatar)
        // nickname, content and created_at must be non-null here, because each !! throws
        // NullPointerException on null.
        holder.setText(R.id.tv_name, item.nickname!!)
        holder.setText(R.id.tv_content, item.content!!)
        holder.setText(R.id.tv_time, item.created_at!!)
        // The count text stays empty unless zan_num is above zero, so 0 shows nothing and 3 shows
        // "3".
        holder.setText(R.id.tv_zan, if (item.zan_num > 0) item.zan_num.toString() else "")
        holder.setImageResource(
            R.id.iv_start,
            if (item.is_zan == 2) R.mipmap.ic_start_icon else R.mipmap.ic_started_icon
        )
    }
}
