/*
 * Exercises the course video flow against the reseeded server. It starts with the video_play call
 * from Flutter, which sets up the player SDK and opens CourseVideoActivity. It then checks that
 * screen: the player, the title, the comment count and a paged comment list whose rows nest a few
 * replies each. It also covers likes on comments and nested replies, sending a comment, a reload
 * racing a scroll, the links into CommentActivity, and rebinding a recycled row.
 */
package com.belnetia.flutter_yjxw

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.belnetia.flutter_yjxw.adapter.CourseAdapter
import com.belnetia.flutter_yjxw.base.BaseApp
import com.belnetia.flutter_yjxw.ui.CommentActivity
import com.belnetia.flutter_yjxw.ui.CourseVideoActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.video.PolyvVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseVideoTest {
    @Before
    fun seed() = server.reset()

    private fun open(videoId: String): CourseVideoActivity =
        Robolectric.buildActivity(CourseVideoActivity::class.java, Intent().putExtra("video_id", videoId)).setup().get()

    private val CourseVideoActivity.list get() = findViewById<RecyclerView>(R.id.rv_course)
    private val CourseVideoActivity.adapter get() = list.adapter as CourseAdapter
    private fun CourseVideoActivity.row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Waits for at least five comments, so rows 0 to 4 exist.
     */
    private fun CourseVideoActivity.loaded(): CourseVideoActivity = also { a -> waitFor("page 1") { a.adapter.data.size >= 5 } }

    @Test
    fun firstVideoPlayCallSetsUpThePlayerOnceAndAgainAfterAFailedTokenAndOpensTheVideo() {
        // Clears the app's once-only flag and the SDK state, so this call must run the setup.
        BaseApp.isNotFirst = false
        val sdk = PolyvSDKClient.getInstance().apply { initialized = false; encrypted = null }
        val main = startApp()
        // the server has no play token, so its request fails
        val seed = ApiServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server)
        seed.javaClass.getDeclaredField("play_token").apply { isAccessible = true }.set(seed, null)
        main.callFlutter(RECEIVE, "video_play", mapOf("video_id" to "1"))
        // A failed token request sets the flag back to false, which lets the next call try setup
        // again.
        waitFor("init allowed again") { !BaseApp.isNotFirst }
        server.reset()
        // Drops the screen start recorded by the first call, so the check below sees the second
        // call's start.
        shadowOf(main).clearNextStartedActivities()
        main.callFlutter(RECEIVE, "video_play", mapOf("video_id" to "1"))
        // Setup hands the token response's encrypted and aeskey fields to the SDK.
        waitFor("play token") { sdk.encrypted == "9f2c41d07ab3e8" && sdk.aeskey == "5ef21d2231b97797" }
        assertTrue(sdk.initialized)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, opened.component!!.className)
        assertEquals("1", opened.getStringExtra("video_id"))

        // With setup done once, a later call skips it even though the SDK now reports
        // uninitialized, and it still opens the requested video.
        sdk.initialized = false
        main.callFlutter(RECEIVE, "video_play", mapOf("video_id" to "2"))
        assertFalse(sdk.initialized)
        assertEquals("2", shadowOf(main).nextStartedActivity.getStringExtra("video_id"))
    }

    @Test
    fun screenPlaysTheVideoAndListsPageOneWithNestedReplies() {
        val a = open("1").loaded()
        // The count label shows video 1's comment_num of 7 from video info.
        waitFor("video info") { a.findViewById<TextView>(R.id.comment_num).text == "评论7" }
        val player = a.findViewById<PolyvVideoView>(R.id.polyv_video_view)
        // The vid and title come from video info, and play starts the player at once.
        assertEquals("c0a81f_course_1", player.currentVid)
        assertTrue(player.isPlaying)
        assertEquals("第1课 认识Flutter", a.title)

        val first = a.row(0)
        assertEquals("大雨", first.text(R.id.tv_name))
        assertEquals("Widget 树那段再讲讲？", first.text(R.id.tv_content))
        assertEquals("8", first.text(R.id.tv_zan))
        // The label counts all six replies, while the nested list holds only the three sent in
        // children.
        assertEquals("查看全部6条回复>>", first.text(R.id.tv_look))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tv_look).visibility)
        assertEquals(3, first.findViewById<RecyclerView>(R.id.rv_course_item).adapter!!.itemCount)
        assertFalse(first.liked())
        // one reply: no view-all label; no likes: empty count; liked by the user: the liked icon
        assertEquals(View.GONE, a.row(1).findViewById<View>(R.id.tv_look).visibility)
        assertEquals("", a.row(3).text(R.id.tv_zan))
        assertTrue(a.row(4).liked())
    }

    @Test
    fun videoWithoutCommentsShowsTheEmptyLayout() {
        val a = open("2")
        // With no comments, the data stays empty and the adapter shows its empty layout.
        waitFor("empty layout") { a.adapter.emptyLayout?.getChildAt(0) is TextView }
        assertEquals(0, a.adapter.data.size)
    }

    @Test
    fun loadMoreAppendsTheNextPageAndAnEmptyPageEndsPaging() {
        val a = open("1").loaded()
        // Scrolling to the last row asks for page two, which brings the list to seven. The next
        // page is empty, which ends paging with the size unchanged.
        a.list.scrollToPosition(a.adapter.itemCount - 1)
        waitFor("page 2") { a.adapter.data.size == 7 }
        assertEquals("小林", a.adapter.data[6].nickname)
        a.list.scrollToPosition(a.adapter.itemCount - 1)
        waitFor("end of paging") { a.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(7, a.adapter.data.size)
    }

    @Test
    fun likeOnACommentTogglesCountAndIconAfterTheServerAnswers() {
        val a = open("1").loaded()
        // Unlike CommentActivity's header, a comment's like changes count and icon only after the
        // server answers: 8 to 9, then back to 8.
        a.row(0).findViewById<View>(R.id.iv_start).performClick()
        waitFor("liked") { a.row(0).text(R.id.tv_zan) == "9" }
        assertTrue(a.row(0).liked())
        a.row(0).findViewById<View>(R.id.iv_start).performClick()
        waitFor("unliked") { a.row(0).text(R.id.tv_zan) == "8" }
        assertFalse(a.row(0).liked())
    }

    @Test
    fun likeOnANestedReplyTogglesIt() {
        val a = open("1").loaded()
        val replies = a.row(0).findViewById<RecyclerView>(R.id.rv_course_item)
        // The first nested reply's count goes from empty to 1 after the server answers.
        replies.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_start).performClick()
        waitFor("reply liked") { replies.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tv_zan) == "1" }
        assertTrue(replies.findViewHolderForAdapterPosition(0)!!.itemView.liked())
    }

    @Test
    fun sendPostsACommentUnlessBlankAndReloadsPageOne() {
        val a = open("1").loaded()
        waitFor("paging settled") { a.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        val edit = a.findViewById<EditText>(R.id.edittext)
        // Whitespace-only text is not sent.
        edit.setText("   ")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        edit.setText("讲得真好")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("new comment") { a.adapter.data.firstOrNull()?.content == "讲得真好" }
        waitFor("new count") { a.findViewById<TextView>(R.id.comment_num).text == "评论8" }
        assertEquals("", edit.text.toString())
        // No id appears twice, so the reload replaced page one instead of adding it to the list.
        assertEquals(a.adapter.data.size, a.adapter.data.map { it.id }.toSet().size)
        assertEquals("我", a.row(0).text(R.id.tv_name))
        a.list.scrollToPosition(a.adapter.itemCount - 1)
        // Paging again brings back the seven comments plus the new one.
        waitFor("paging again") { a.adapter.data.size == 8 }
    }

    /**
     * A short screen with IO held, so scrolling 3000 px asks for more while the reload started by
     * the send may still be pending. The new comment must still come first.
     */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    fun scrollingWhileTheListReloadsAfterSendingKeepsItConsistent() = heldIo { io ->
        val a = open("1")
        io.runHeld()
        val edit = a.findViewById<EditText>(R.id.edittext)
        edit.setText("讲得真好")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        io.runHeld()
        a.list.scrollBy(0, 3000)
        io.runHeld()
        assertEquals("讲得真好", a.adapter.data[0].content)
    }

    @Test
    fun viewAllAndReplyLabelsOpenTheReplies() {
        val a = open("1").loaded()
        // The view-all label opens CommentActivity for the row's comment, with the video id. A
        // row's reply label does the same for its own comment, 6.
        a.row(0).findViewById<View>(R.id.tv_look).performClick()
        val all = shadowOf(a).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, all.component!!.className)
        assertEquals("7", all.getStringExtra("comment_id"))
        assertEquals("1", all.getStringExtra("video_id"))
        a.row(1).findViewById<View>(R.id.tv_reply).performClick()
        assertEquals("6", shadowOf(a).nextStartedActivity.getStringExtra("comment_id"))
    }

    @Test
    fun recycledRowDropsTheRepliesOfTheEarlierComment() {
        val a = open("1").loaded()
        // Creates and binds a holder outside the list, then rebinds it to position 2, whose
        // comment has no replies. The nested list must not keep comment 7's three replies.
        val holder = a.adapter.createViewHolder(a.list, a.adapter.getItemViewType(0))
        a.adapter.bindViewHolder(holder, 0)
        val nested = holder.itemView.findViewById<RecyclerView>(R.id.rv_course_item)
        assertEquals(3, nested.adapter!!.itemCount)
        a.adapter.bindViewHolder(holder, 2)
        // The nested adapter may be gone after rebinding; that counts as empty.
        assertEquals(0, nested.adapter?.itemCount ?: 0)
    }
}
