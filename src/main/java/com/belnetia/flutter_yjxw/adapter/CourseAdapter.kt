/*
 * Renders top-level comments and nests each comment's replies in an inner list driven by
 * CourseItemAdapter. A star tap on a reply goes to videoZan. That method calls the like API off
 * the main thread. On success it toggles the reply's like state in the inner adapter's data and
 * redraws that row.
 */
package com.belnetia.flutter_yjxw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnetia.flutter_yjxw.R
import com.belnetia.flutter_yjxw.entity.CommentEntity
import com.belnetia.flutter_yjxw.entity.VideoEntity
import com.belnetia.flutter_yjxw.net.ApiManager
import com.belnetia.flutter_yjxw.net.RxSubscribe
import com.belnetia.flutter_yjxw.utils.GlideUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseAdapter :
    BaseQuickAdapter<CommentEntity.DataBean, BaseViewHolder>(R.layout.adapter_course_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CommentEntity.DataBean) {
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        GlideUtils.loadCircularImage(ivHeader, item.avatar!!)
        val rvCourseItem = holder.getView<RecyclerView>(R.id.rv_course_item)
        holder.setText(R.id.tv_name, item.nickname!!)
        holder.setText(R.id.tv_content, item.content!!)
        holder.setText(R.id.tv_time, item.created_at!!)
        holder.setText(R.id.tv_zan, if (item.zan_num > 0) item.zan_num.toString() else "")
        holder.setImageResource(
            R.id.iv_start,
            if (item.is_zan == 2) R.mipmap.ic_start_icon else R.mipmap.ic_started_icon
        )
        holder.setText(R.id.tv_look, "查看全部" + item.comment_num + "条回复>>")
        // The reply-count link appears only when comment_num exceeds three, so 3 hides it and 4
        // shows it.
        holder.getView<TextView>(R.id.tv_look).visibility = if (item.comment_num > 3) View.VISIBLE else View.GONE
        // A recycled holder drops the replies of an earlier comment; they are set again when this
        // comment has any.
        rvCourseItem.adapter = null
        if (item.children != null && item.children.size > 0) {
            val courseItemAdapter = CourseItemAdapter(item.children)
            // A fresh LinearLayoutManager is set on each bind that has replies, because the inner
            // list lives inside a recycled row.
            rvCourseItem.layoutManager = LinearLayoutManager(context)
            rvCourseItem.adapter = courseItemAdapter
            // Only iv_start is registered, so the child-click listener below reacts to star taps
            // alone.
            courseItemAdapter.addChildClickViewIds(R.id.iv_start)
            courseItemAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_start -> {
                        val childrenBean: CommentEntity.DataBean.ChildrenBean =
                            adapter.data.get(position) as CommentEntity.DataBean.ChildrenBean
                        videoZan(adapter, childrenBean.id,position)
                    }
                }
            }
        }
    }

    /**
     * Sends the like request on an IO thread and handles the result on the main thread, where
     * adapter data can be changed and the adapter notified.
     */
    private fun videoZan(adapter: BaseQuickAdapter<*, *>, id: Int, position: Int) {
        ApiManager.getApi().videoZan(id.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<VideoEntity?>() {
                override fun onSuccess(t: VideoEntity?) {
                    for (o in adapter.data) {
                        val childrenBean: CommentEntity.DataBean.ChildrenBean =
                            o as CommentEntity.DataBean.ChildrenBean
                        if (childrenBean.id == id) {
                            // is_zan is read before it is flipped. A value of 2 adds one to
                            // zan_num and becomes 1, and any other value subtracts one and becomes
                            // 2. For example, zan_num 4 with is_zan 2 turns into 5 with is_zan 1.
                            childrenBean.zan_num = childrenBean.zan_num + if (childrenBean.is_zan == 2) 1 else -1
                            childrenBean.is_zan = if (childrenBean.is_zan == 2) 1 else 2
                        }
                    }
                    // Only the tapped row is redrawn. The loop above matches replies by id, while
                    // the refresh uses the listener's position.
                    adapter.notifyItemChanged(position)
                }

                // A failed request changes nothing, so the count and icon keep their previous
                // state.
                override fun onFailed(code: Int, msg: String) {}
            })
    }
}
