/*
 * Binds each reply into an adapter_course_list_item row inside a comment's nested list, showing
 * the same fields as the comment rows. CourseAdapter registers the star icon for clicks and
 * handles the like toggle.
 */
package com.belnetia.flutter_yjxw.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnetia.flutter_yjxw.R
import com.belnetia.flutter_yjxw.entity.CommentEntity
import com.belnetia.flutter_yjxw.utils.GlideUtils

class CourseItemAdapter(data: MutableList<CommentEntity.DataBean.ChildrenBean>) :
    BaseQuickAdapter<CommentEntity.DataBean.ChildrenBean, BaseViewHolder>(R.layout.adapter_course_list_item, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CommentEntity.DataBean.ChildrenBean) {
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        GlideUtils.loadCircularImage(ivHeader, item.avatar)
        holder.setText(R.id.tv_name, item.nickname!!)
        holder.setText(R.id.tv_content, item.content!!)
        holder.setText(R.id.tv_time, item.created_at!!)
        // The like count is blank at zero or below and shows the number otherwise.
        holder.setText(R.id.tv_zan, if (item.zan_num > 0) item.zan_num.toString() else "")
        // An is_zan of 2 selects ic_start_icon and any other value selects ic_started_icon. A
        // successful toggle in CourseAdapter switches is_zan between 2 and 1.
        holder.setImageResource(
            R.id.iv_start,
            if (item.is_zan == 2) R.mipmap.ic_start_icon else R.mipmap.ic_started_icon
        )
    }
}
