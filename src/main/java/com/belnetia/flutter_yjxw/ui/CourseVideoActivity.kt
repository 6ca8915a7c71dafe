/*
 * Plays one course video and shows its comments in pages, with liking, replying and posting. The
 * video id from the intent drives every request. getVideoInfo updates the comment count, starts
 * playback only on its first response, and always requests the current comment page. Load-more
 * advances page, and a failed load steps it back. A successful post clears the list, resets page
 * to 1 and reloads through getVideoInfo. Likes change local counts only after the server call
 * succeeds. Reply and look both open CommentActivity with the comment id and the video id.
 */
package com.belnetia.flutter_yjxw.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnetia.flutter_yjxw.R
import com.belnetia.flutter_yjxw.adapter.CourseAdapter
import com.belnetia.flutter_yjxw.base.BasePlayerActivity
import com.belnetia.flutter_yjxw.entity.CommentEntity
import com.belnetia.flutter_yjxw.entity.VideoEntity
import com.belnetia.flutter_yjxw.net.ApiManager
import com.belnetia.flutter_yjxw.net.RequestBodyBuilder
import com.belnetia.flutter_yjxw.net.RxSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class CourseVideoActivity : BasePlayerActivity() {

    private lateinit var editText: EditText
    private lateinit var recycler: RecyclerView
    private lateinit var tvComment: TextView
    private lateinit var courseAdapter: CourseAdapter
    /**
     * Video id read from the launching intent and passed to every request on this screen.
     */
    private var id: String = ""
    /**
     * Comment page to request next. It starts at 1, rises on each load-more and falls back after a
     * failed load-more.
     */
    private var page = 1
    /**
     * Empty until the first info response arrives. It then holds that vid, so later info reloads
     * do not restart playback.
     */
    private var vidId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        id = intent.extras?.getString("video_id").toString()
        editText = findViewById(R.id.edittext)
        recycler = findViewById(R.id.rv_course)
        tvComment = findViewById(R.id.comment_num)
        courseAdapter = CourseAdapter()
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = courseAdapter
        // The progress view shows until the first page arrives. An empty first page swaps in
        // empty_layout.
        courseAdapter.setEmptyView(R.layout.empty_layout_progess)
        courseAdapter.addChildClickViewIds(R.id.tv_look)
        courseAdapter.addChildClickViewIds(R.id.iv_start)
        courseAdapter.addChildClickViewIds(R.id.tv_reply)
        // The position indexes adapter.data directly, and those items are cast to
        // CommentEntity.DataBean.
        courseAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_look -> {
                    var intent = Intent(this@CourseVideoActivity, CommentActivity::class.java)
                    var bean: CommentEntity.DataBean = adapter.data[position] as CommentEntity.DataBean
                    intent.putExtra("comment_id", bean.id.toString())
                    intent.putExtra("video_id", id)
                    this@CourseVideoActivity.startActivity(intent)
                }
                R.id.iv_start -> {
                    var bean: CommentEntity.DataBean = adapter.data[position] as CommentEntity.DataBean
                    videoZan(bean.id, position)
                }
                R.id.tv_reply -> {
                    var intent = Intent(this@CourseVideoActivity, CommentActivity::class.java)
                    var bean: CommentEntity.DataBean = adapter.data[position] as CommentEntity.DataBean
                    intent.putExtra("comment_id", bean.id.toString())
                    intent.putExtra("video_id", id)
                    this@CourseVideoActivity.startActivity(intent)
                }
            }
        }
        // With page still 1, this also loads the first comment page.
        this.getVideoInfo(id)

        // Load-more can trigger even when the first page does not fill the screen.
        courseAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        courseAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            getCommentList(id)
        }
        // Only the send action with non-blank text posts. Returning false leaves the event to the
        // default editor handling.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (editText.text.toString().trim().isNotEmpty()) {
                    sendMessage(id)
                }
            }
            false
        }
    }

    /**
     * Runs only after the server accepts the like. Every item whose id matches is toggled: an
     * is_zan of 2 becomes 1 and adds one to zan_num, and any other value becomes 2 and subtracts
     * one. For example, zan_num 5 with is_zan 2 becomes 6 with is_zan 1. Only the clicked position
     * is redrawn. A failure changes nothing.
     */
    private fun videoZan(id: Int, position: Int) {
        ApiManager.getApi().videoZan(id.toString()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscribe<VideoEntity>() {
                override fun onSuccess(t: VideoEntity?) {
                    for (bean in courseAdapter.data) {
                        if (bean.id == id) {
                            bean.zan_num = bean.zan_num + if (bean.is_zan == 2) 1 else -1
                            bean.is_zan = if (bean.is_zan == 2) 1 else 2
                        }
                    }
                    courseAdapter.notifyItemChanged(position)
                }

                override fun onFailed(code: Int, msg: String?) {
                }

            })
    }

    /**
     * The content is sent untrimmed. The trim check in the editor listener only blocks blank text.
     */
    private fun sendMessage(id: String) {
        var body: RequestBody =
            RequestBodyBuilder.Builder().params("video_id", id)
                .params("content", editText.text.toString()).build()
        ApiManager.getApi().sendMessage(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscribe<VideoEntity>() {
                override fun onSuccess(t: VideoEntity?) {
                    editText.setText("")
                    editText.clearFocus()
                    closeKeybord()
                    // setList empties the list, tells the RecyclerView and restarts paging; page is
                    // reset before getVideoInfo, which refetches comments starting at page 1.
                    courseAdapter.setList(null)
                    page = 1
                    getVideoInfo(id)
                }

                override fun onFailed(code: Int, msg: String?) {
                }
            })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_course_vide
    }

    private fun setStatusBar() {
        window.statusBarColor = Color.BLACK
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView: View = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * The info request and the comment request run in parallel, so comments do not wait for the
     * video info.
     */
    fun getVideoInfo(id: String) {
        ApiManager.getApi().videInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<VideoEntity>() {
                override fun onSuccess(t: VideoEntity?) {
                    // The label is the literal prefix followed by comment_num.
                    tvComment.setText("评论" + t?.comment_num)
                    if (vidId == "") {
                        // Starts playback only while vidId is still empty, which means only for
                        // the first response.
                        play(t?.vid, true, false, t?.name, null)
                    }
                    vidId = t?.vid.toString()
                }

                override fun onFailed(code: Int, msg: String?) {
                }

            })
        this.getCommentList(id)
    }


    /**
     * Requests whatever page holds at call time. Success first ends the load-more spinner. A
     * non-empty result is appended. An empty result marks the end of the list, and on page 1 it
     * shows the empty layout.
     */
    fun getCommentList(id: String) {
        ApiManager.getApi().commentList(id, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscribe<CommentEntity>() {
                override fun onSuccess(t: CommentEntity) {
                    courseAdapter.loadMoreModule.loadMoreComplete()
                    if (t.data != null && t.data.size > 0) {
                        courseAdapter.addData(t.data)
                    } else {
                        courseAdapter.loadMoreModule.loadMoreEnd()
                        if (page == 1) {
                            courseAdapter.setEmptyView(R.layout.empty_layout)
                        }
                    }
                }

                override fun onFailed(code: Int, msg: String?) {
                    // The load-more row offers the same page again.
                    if (page > 1) page--
                    courseAdapter.loadMoreModule.loadMoreFail()
                }

            })
    }

    /**
     * Hides the soft keyboard using the window token of the decor view.
     */
    fun closeKeybord() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}
