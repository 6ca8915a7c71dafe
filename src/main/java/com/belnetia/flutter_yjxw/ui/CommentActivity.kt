/*
 * Shows one comment and its replies for the ids passed in the launching intent, loading replies
 * page by page and letting the user post a reply or toggle zan. onCreate wires the views, adapter,
 * header row and listeners, then getCommentList fetches the page held in page. Each successful
 * load refills the header through setHeadView and appends the children, and an empty page ends
 * paging. The page counter is shared: load-more raises it, a failed load lowers it, and a sent
 * reply clears the list and sets it back to 1. videoZan sends toggles both for the header, passed
 * as position -1, and for list rows.
 */
package com.belnetia.flutter_yjxw.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnetia.flutter_yjxw.R
import com.belnetia.flutter_yjxw.adapter.CommentAdapter
import com.belnetia.flutter_yjxw.entity.CommentEntity
import com.belnetia.flutter_yjxw.entity.VideoEntity
import com.belnetia.flutter_yjxw.net.ApiManager
import com.belnetia.flutter_yjxw.net.RequestBodyBuilder
import com.belnetia.flutter_yjxw.net.RxSubscribe
import com.belnetia.flutter_yjxw.utils.GlideUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//评论列表
class CommentActivity : Activity() {
    /**
     * Backing list given to CommentAdapter; rows are added through the adapter, not through this
     * list directly.
     */
    private val list = mutableListOf<CommentEntity.DataBean.ChildrenBean>()
    /**
     * Page number sent with commentInfo, starting at 1.
     */
    private var page = 1
    lateinit var commentAdapter: CommentAdapter
    private lateinit var ivBack: ImageView
    private lateinit var editText: EditText
    private lateinit var recycler: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.activity_comment)
        // Either extra may be null; a null comment id still triggers the first load but blocks
        // load-more and sending.
        var id = intent.getStringExtra("comment_id")
        var vId = intent.getStringExtra("video_id")
        ivBack = findViewById(R.id.iv_back)
        editText = findViewById(R.id.edittext)
        recycler = findViewById(R.id.rv_comment)
        commentAdapter = CommentAdapter(list)
        recycler.layoutManager = LinearLayoutManager(this)
        // Progress layout stays visible until the first successful response hides it.
        commentAdapter.setEmptyView(R.layout.empty_layout_progess);
        // The header reuses the list row layout to show the parent comment itself, filled by
        // setHeadView from each response.
        commentAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.adapter_comment_list_item,null))
        commentAdapter.headerLayout?.setBackgroundColor(resources.getColor(R.color.white))
        recycler.adapter = commentAdapter
        getCommentList(id)
        // Lets load-more fire even when the first page does not fill the screen.
        commentAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage=true
        commentAdapter.loadMoreModule.setOnLoadMoreListener{
            // The page is advanced before the request; a failed load takes it back.
            page++
            id?.let { it1 -> getCommentList(it1) }
        }
        // 设置键盘值的回调
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Blank or whitespace-only text is not sent, nor is anything sent without a
                // comment id.
                if (id != null && editText.text.trim().isNotEmpty()) {
                    sendMessage(id,vId)
                }
            }
            // Returning false leaves the action unconsumed.
            return@setOnEditorActionListener false
        }

        commentAdapter.addChildClickViewIds(R.id.iv_start)
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_start -> {
                    // The cast relies on the adapter holding ChildrenBean items; a non-negative
                    // position tells videoZan to update rows on success.
                    var info = adapter.data[position] as CommentEntity.DataBean.ChildrenBean
                    videoZan(info.id, position)
                }
            }
        }

        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun getCommentList(id: String?) {
        ApiManager.getApi().commentInfo(id,page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<CommentEntity.DataBean>() {
                override fun onSuccess(value: CommentEntity.DataBean) {
                    // The loading state is ended first so the load-more row can trigger again.
                    commentAdapter.loadMoreModule.loadMoreComplete()
                    commentAdapter.emptyLayout?.visibility= View.GONE
                    // The header is rewritten on every page, including appended ones, from the
                    // parent fields of the response.
                    setHeadView(value)
                    // Missing or empty children end paging; for example, a page 3 with no rows
                    // calls loadMoreEnd, while non-empty pages append after earlier rows.
                    if (value.children!=null && value.children.size>0) {
                        commentAdapter.addData(value.children)
                    } else {
                        commentAdapter.loadMoreModule.loadMoreEnd()
                    }
                }
                override fun onFailed(code: Int, message: String?) {
                    // The load-more row offers the same page again.
                    if (page > 1) page--
                    commentAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    private fun setHeadView(value: CommentEntity.DataBean) {
        // The !! below depends on addHeaderView having run in onCreate.
        var headView = commentAdapter.headerLayout
        // 头像
        GlideUtils.loadCircularImage(headView!!.findViewById<ImageView>(R.id.iv_header), value.avatar)
        // 姓名
        headView.findViewById<TextView>(R.id.tv_name).text = value.nickname
        headView.findViewById<TextView>(R.id.tv_content).text = value.content
        headView.findViewById<TextView>(R.id.tv_time).text = value.created_at
        // 点赞数量
        headView.findViewById<TextView>(R.id.tv_zan).text = if (value.zan_num > 0) value.zan_num.toString() else ""
        // 点赞
        headView.findViewById<ImageView>(R.id.iv_start).setImageResource(if (value.is_zan==2) R.mipmap.ic_start_icon else R.mipmap.ic_started_icon)
        // The header updates its count and icon locally, whatever the request's outcome. For
        // example, zan_num 4 with is_zan 2 becomes 5 with is_zan 1, and a second click returns it
        // to 4 with is_zan 2.
        headView.findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            value.zan_num += if(value.is_zan==2) 1 else -1;
            value.is_zan = if(value.is_zan==2) 1 else 2;
            // Position -1 makes videoZan skip its list update, since the header is not part of
            // adapter data.
            videoZan(value.id, -1)
            headView.findViewById<TextView>(R.id.tv_zan).text = if (value.zan_num > 0) value.zan_num.toString() else ""
            headView.findViewById<ImageView>(R.id.iv_start).setImageResource(if (value.is_zan==2) R.mipmap.ic_start_icon else R.mipmap.ic_started_icon)
        }
    }

    private fun setStatusBar() {
        val window: Window = window
        // Lays the content out behind the status bar, which is made transparent; on API 23 and up
        // the light flag asks for dark status bar icons.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun closeKeybord() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard using the decor view's window token.
        manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * positon is only checked against -1 to tell the header apart from list rows.
     */
    private fun videoZan(id: Int, positon: Int) {
        ApiManager.getApi().videoZan(id.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<VideoEntity>() {
                override fun onSuccess(value: VideoEntity) {
                    if(positon==-1) return
                    // Every row with a matching id flips by the same rule as the header. For
                    // example, is_zan 1 with zan_num 3 becomes is_zan 2 with zan_num 2. Unlike the
                    // header, rows change only after the server succeeds.
                    commentAdapter.data.forEach {
                        if (id == it.id) {
                            it.zan_num += if(it.is_zan==2) 1 else -1;
                            it.is_zan = if(it.is_zan==2) 1 else 2;
                        }
                    }
                    commentAdapter.notifyDataSetChanged()
                }
                override fun onFailed(code: Int, message: String?) {

                }
            })
    }

    private fun sendMessage(id: String,vid:String?) {
        // id is sent as pid and vid as video_id; content is the raw editor text, not the trimmed
        // text that was checked.
        var body = RequestBodyBuilder.Builder()
            .params("video_id",vid)
            .params("pid",id)
            .params("content",editText.text.toString())
            .build()
        ApiManager.getApi().sendMessage(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<VideoEntity>() {
                override fun onSuccess(value: VideoEntity) {
                    // Input and keyboard are cleared only on success, so text stays after a failed
                    // send.
                    editText.setText("")
                    editText.clearFocus()
                    closeKeybord()
                    // Emptying the list before reloading page 1 keeps the appended result from
                    // repeating rows already shown; page must be reset too, or the reload would
                    // ask for a later page. setList also tells the list and restarts paging.
                    commentAdapter.setList(null)
                    page=1
                    getCommentList(id)
                }
                override fun onFailed(code: Int, message: String?) {

                }
            })
    }
}
