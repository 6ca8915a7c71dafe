/*
 * Exercises CommentActivity for comment 7 of video 1: the comment sits in the list header, and its
 * replies page below it. The tests cover header and reply likes, sending a reply, a reload racing
 * a scroll, and the back button. Each test starts from the server's reseeded data, so likes and
 * posts from earlier tests do not carry over.
 */
package com.belnetia.flutter_yjxw

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belnetia.flutter_yjxw.adapter.CommentAdapter
import com.belnetia.flutter_yjxw.ui.CommentActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CommentScreenTest {
    @Before
    fun seed() = server.reset()

    /**
     * Waits until the first page of replies is bound, so tests can read rows at once.
     */
    private fun open(commentId: String = "7"): CommentActivity {
        val intent = Intent().putExtra("comment_id", commentId).putExtra("video_id", "1")
        val a = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        waitFor("replies") { a.adapter.data.isNotEmpty() }
        return a
    }

    private val CommentActivity.adapter get() = findViewById<RecyclerView>(R.id.rv_comment).adapter as CommentAdapter
    private val CommentActivity.header get() = adapter.headerLayout!!
    private fun CommentActivity.reply(index: Int) =
        findViewById<RecyclerView>(R.id.rv_comment).findViewHolderForAdapterPosition(index + 1)!!.itemView

    @Test
    fun showsTheCommentInTheHeaderAndPagesItsReplies() {
        val a = open()
        assertEquals("大雨", a.header.text(R.id.tv_name))
        assertEquals("Widget 树那段再讲讲？", a.header.text(R.id.tv_content))
        assertEquals("8", a.header.text(R.id.tv_zan))
        assertEquals("星星", a.reply(0).text(R.id.tv_name))
        waitFor("end of paging") { a.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // Once paging ends, the data holds the six replies, ids 13 down to 8, and not the header's
        // comment.
        assertEquals(listOf(13, 12, 11, 10, 9, 8), a.adapter.data.map { it.id })
    }

    @Test
    fun headerLikeTogglesAtOnceAndReplyLikeAfterTheServer() {
        val a = open()
        a.header.findViewById<View>(R.id.iv_start).performClick()
        // The header count rises from 8 to 9 at the click, before the server answers.
        assertEquals("9", a.header.text(R.id.tv_zan))
        assertTrue(a.header.liked())
        a.reply(0).findViewById<View>(R.id.iv_start).performClick()
        // A reply waits for the server: right after the click its zero count still shows empty,
        // and only then does it become 1.
        assertEquals("", a.reply(0).text(R.id.tv_zan))
        waitFor("reply liked") { a.reply(0).text(R.id.tv_zan) == "1" }
        assertTrue(a.reply(0).liked())
        // Reopening reads back both likes, so each was stored by the server.
        val again = open()
        assertEquals("9", again.header.text(R.id.tv_zan))
        assertEquals(1, again.adapter.data[0].zan_num)
    }

    @Test
    fun sendPostsAReplyUnlessBlankAndReloadsPageOne() {
        val a = open()
        waitFor("end of paging") { a.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        val edit = a.findViewById<EditText>(R.id.edittext)
        // Blank text is not sent; only the second text is posted. The input is then cleared, page
        // one reloads with the new reply on top, and paging brings the list to seven.
        edit.setText(" ")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        edit.setText("一起加油")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("new reply") { a.adapter.data.firstOrNull()?.content == "一起加油" }
        assertEquals("", edit.text.toString())
        waitFor("paging again") { a.adapter.data.size == 7 }
    }

    /**
     * A short screen with IO held, so the reload after sending may still be pending when the
     * scroll asks for more. Both finish in the last runHeld, and the new reply must still come
     * first.
     */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    fun scrollingWhileTheListReloadsAfterSendingKeepsItConsistent() = heldIo { io ->
        val a = Robolectric.buildActivity(CommentActivity::class.java, Intent().putExtra("comment_id", "7").putExtra("video_id", "1")).setup().get()
        io.runHeld()
        val edit = a.findViewById<EditText>(R.id.edittext)
        edit.setText("一起加油")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        io.runHeld()
        a.findViewById<RecyclerView>(R.id.rv_comment).scrollBy(0, 3000)
        io.runHeld()
        assertEquals("一起加油", a.adapter.data[0].content)
    }

    @Test
    fun backButtonClosesTheScreen() {
        val a = open()
        a.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(a.isFinishing)
    }
}
