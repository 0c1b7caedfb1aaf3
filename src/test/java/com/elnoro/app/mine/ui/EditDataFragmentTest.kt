/*
 * Tests the profile editor, opened through openPage against a fresh LocalBackend. Each test checks
 * both the page's views and what backend.mine stored for the user: base fields, the photo wall,
 * uploaded files and video signs. The birthday and hometown rows open AlertDialogs, and their
 * pickers are found by walking the dialog's view tree with collect. Photos and videos go through
 * pickThroughThePickerPage, whose result is checked for its request code or Intent type. setUp
 * first calls forgetOtherTestsDialogs, and tearDown dismisses every BaseDialog before stopping the
 * backend; each test destroys its own controllers.
 */
package com.elnoro.app.mine.ui

import testsupport.pickThroughThePickerPage
import testsupport.page
import testsupport.openPage
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import backend.LocalBackend
import cc.shinichi.library.view.ImagePreviewActivity
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.BaseDialog
import com.bralefen.user.UserUtils
import com.elnoro.user.VideoIntroductionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.forgetOtherTestsDialogs
import testsupport.idle
import testsupport.openTapGuards
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The profile editor: a birthday and a hometown picked are saved on the server and shown again
 * when the editor opens anew; deleting a photo moves the later ones up and saves the wall; a
 * picked video is uploaded and submitted as the video introduction, and shown when it opens again;
 * one still over 20 MB after processing is refused.
 */
@RunWith(RobolectricTestRunner::class)
class EditDataFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        // This is called before anything opens, so the latest-dialog lookups below refer to this
        // test's dialogs.
        forgetOtherTestsDialogs()
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        BaseDialog.dismissAll()
        backend.stopWhenAnswered()
    }

    @Test
    fun birthdayAndHometownAreSavedAndShownAgain() {
        val uid = backend.signUp("13800000051")
        backend.signInAs(uid)

        val first = open()
        val page = first.page<EditDataFragment>()
        page.binding!!.layoutBirthday.performClick()
        val dateDialog = ShadowDialog.getLatestDialog() as AlertDialog
        val date = mutableListOf<View>()
        // collect finds the DatePicker in the dialog. updateDate months are zero-based, so (1998,
        // 4, 20) is 20 May, shown and saved as 1998-05-20.
        collect(dateDialog.window!!.decorView, date)
        (date[0] as DatePicker).updateDate(1998, 4, 20)
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { page.binding!!.tvBirthday.text == "1998-05-20" }
        // The birthday must also be in the server's base fields, not only on screen.
        assertEquals("1998-05-20", backend.mine.base(uid)["birthday"])

        page.binding!!.layoutHometown.performClick()
        val optionsDialog = ShadowDialog.getLatestDialog() as AlertDialog
        val wheels = mutableListOf<View>()
        // Only the first wheel is turned, to the index of the province in the view model's list;
        // the other wheels keep their positions.
        collect(optionsDialog.window!!.decorView, wheels)
        (wheels[0] as NumberPicker).value = page.viewModel.provinces.indexOf("浙江")
        optionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait includes the loading dialog closing, so the save has finished before the page
        // is destroyed.
        await { page.binding!!.tvHometown.text == "浙江杭州" && page.loadingDialog?.isShowing == false }
        first.pause().stop().destroy()

        val again = open()
        val reopened = again.page<EditDataFragment>()
        // A new editor shows both values without any taps.
        assertEquals("1998-05-20", reopened.binding!!.tvBirthday.text.toString())
        assertEquals("浙江杭州", reopened.binding!!.tvHometown.text.toString())
        // Requests still out when a test ends would reach the next test's server.
        await { reopened.viewModel.wall.value != null }
        again.pause().stop().destroy()
    }

    @Test
    fun deletingAPhotoSavesTheWallWithTheRestMovedUp() {
        val uid = backend.signUp("13800000052")
        backend.signInAs(uid)
        // The wall is seeded with three images, a, b and c, in slot order.
        backend.mine.base(uid)["wall"] = listOf("a", "b", "c").map { mapOf("img" to "https://img.example/$it.jpg") }

        val controller = open()
        val page = controller.page<EditDataFragment>()
        // The slots are only tapped once slot 2 shows c, so all three images have loaded.
        await { page.getPhotoAdapter().data[2].img == "https://img.example/c.jpg" }
        page.binding!!.rvPhoto.run {
            measure(0, 0); layout(0, 0, 1080, 1920)
            // This deletes slot 1, image b.
            findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(com.bralefen.R.id.iv_add_del).performClick()
        }
        await { (backend.mine.base(uid)["wall"] as List<*>?)?.size == 2 && page.loadingDialog?.isShowing == false }
        // The adapter keeps a trailing empty slot: a and c move up to slots 0 and 1, and slot 2's
        // img is null.
        assertEquals(listOf("https://img.example/a.jpg", "https://img.example/c.jpg", null),
            page.getPhotoAdapter().data.take(3).map { it.img })
        await { page.viewModel.userInfoData.value != null }
        controller.pause().stop().destroy()
    }

    @Test
    fun aPickedPhotoIsUploadedIntoItsSlotAndTheWallSaved() {
        val uid = backend.signUp("13800000053")
        backend.signInAs(uid)
        val app = RuntimeEnvironment.getApplication()
        // With both permissions granted, tapping the slot goes straight to the picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        // The file is three known bytes, so the upload can be compared byte for byte.
        val picked = java.io.File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val controller = open()
        val page = controller.page<EditDataFragment>()
        await { page.viewModel.wall.value != null }
        page.binding!!.rvPhoto.run {
            measure(0, 0); layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(com.bralefen.R.id.iv_add_image).performClick()
        }
        idle()
        // The picker must have been started with request code 2000.
        assertEquals(2000, pickThroughThePickerPage(controller.get(), picked).requestCode)
        await { (backend.mine.base(uid)["wall"] as List<*>?)?.size == 1 }
        await { page.loadingDialog?.isShowing == false }
        // The URL shown in slot 0 must be the one the server stored in the wall.
        val url = page.getPhotoAdapter().data[0].img!!
        assertEquals(url, ((backend.mine.base(uid)["wall"] as List<*>)[0] as Map<*, *>)["img"])
        // The file at the URL's path on the backend holds the three picked bytes.
        assertEquals(listOf<Byte>(1, 2, 3), backend.mine.file(android.net.Uri.parse(url).path!!)!!.toList())
        await { page.viewModel.userInfoData.value != null }
        controller.pause().stop().destroy()
    }

    @Test
    fun aPickedVideoIsUploadedSubmittedAndShownAgain() {
        val uid = backend.signUp("13800000054")
        backend.signInAs(uid)
        openTapGuards()
        com.bralefen.utils.QhvcSdkHelper.getInstance().initQHVCSdk()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picked = java.io.File(app.cacheDir, "picked.mp4").apply { writeBytes(byteArrayOf(4, 5, 6)) }

        val controller = open()
        val edit = controller.page<EditDataFragment>()
        await { edit.viewModel.wall.value != null }
        edit.binding!!.layoutVideo.performClick()
        idle()
        // The video page opens in the same activity as the editor.
        val page = controller.page<VideoIntroductionFragment>()
        pickVideo(controller.get(), page, picked)
        // After a pick, the button's label changes to the submit text; the submit tap waits for
        // that.
        await { page.binding!!.btn.text.toString() == "提交" }

        page.binding!!.btn.performClick()
        // The submit is done when the server holds a video sign for the user and the page shows
        // its info view.
        await { backend.mine.videoSigns[uid] != null && page.binding!!.info.visibility == View.VISIBLE }
        val url = backend.mine.videoSigns[uid]!!["url"] as String
        assertEquals(listOf<Byte>(4, 5, 6), backend.mine.file(android.net.Uri.parse(url).path!!)!!.toList())
        assertEquals(View.GONE, page.binding!!.btn.visibility)
        controller.pause().stop().destroy()

        val again = open()
        val reopened = again.page<EditDataFragment>()
        await { reopened.viewModel.wall.value != null }
        // The user as the mine tab fetches it again on its return.
        reopened.viewModel.loadUserInfo()
        await { reopened.viewModel.userInfoData.value != null }
        // The cached user must carry the same video URL the server stored.
        assertEquals(url, UserUtils.getUser()?.videoSign?.url)
        reopened.binding!!.layoutVideo.performClick()
        idle()
        val shown = again.page<VideoIntroductionFragment>()
        // With a video already set, the page hides its title and shows the info view.
        assertEquals(View.GONE, shown.binding!!.title.visibility)
        assertEquals(View.VISIBLE, shown.binding!!.info.visibility)
        again.pause().stop().destroy()
    }

    @Test
    fun aVideoStillOver20MbAfterProcessingIsRefused() {
        val uid = backend.signUp("13800000055")
        backend.signInAs(uid)
        openTapGuards()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 20971521 bytes is 20 × 1024 × 1024 + 1, one byte over 20 MB. setLength gives the file
        // that size without writing its contents.
        val big = java.io.File(app.cacheDir, "big.mp4").apply { java.io.RandomAccessFile(this, "rw").use { it.setLength(20971521L) } }

        val controller = open()
        val edit = controller.page<EditDataFragment>()
        await { edit.viewModel.wall.value != null }
        edit.binding!!.layoutVideo.performClick()
        idle()
        val page = controller.page<VideoIntroductionFragment>()
        pickVideo(controller.get(), page, big)
        await { ShadowToast.getTextOfLatestToast() == "请上传20mb以下的视频" }
        // A refused video leaves the button on its upload label, and no sign reaches the server.
        assertEquals("上传视频", page.binding!!.btn.text.toString())
        assertEquals(null, backend.mine.videoSigns[uid])
        controller.pause().stop().destroy()
    }

    /** Taps the video page's button and picks [video] through the picker page. */
    @Test
    fun aPhotoPickedIntoALaterSlotOpensInThePreview() {
        val uid = backend.signUp("13800000054")
        backend.signInAs(uid)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        val picked = java.io.File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val controller = open()
        val page = controller.page<EditDataFragment>()
        await { page.viewModel.wall.value != null }
        // Slot 2 is tapped twice: the first time while empty, to pick a photo, and the second time
        // after the upload, to open the preview.
        val tapSlot2 = {
            page.binding!!.rvPhoto.run {
                measure(0, 0); layout(0, 0, 1080, 1920)
                findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<View>(com.bralefen.R.id.iv_add_image).performClick()
            }
        }
        tapSlot2()
        idle()
        pickThroughThePickerPage(controller.get(), picked)
        // The photo picked into slot 2 ends up as the wall's only entry.
        await { (backend.mine.base(uid)["wall"] as List<*>?)?.size == 1 && page.loadingDialog?.isShowing == false }
        tapSlot2()
        // The sequence drains every started activity until none is left, so the preview is found
        // even if other screens were started first.
        assertTrue(generateSequence { shadowOf(controller.get()).nextStartedActivity }
            .any { it.component?.className == ImagePreviewActivity::class.java.name })
        await { page.viewModel.userInfoData.value != null }
        controller.pause().stop().destroy()
    }

    private fun pickVideo(activity: CoreActivity, page: VideoIntroductionFragment, video: java.io.File) {
        page.binding!!.btn.performClick()
        idle()
        assertEquals("video/*", pickThroughThePickerPage(activity, video).intent.type)
    }

    private fun open() = openPage<EditDataFragment>()

    private fun collect(view: View, into: MutableList<View>) {
        // collect walks the tree depth-first and adds DatePickers and NumberPickers in view order.
        // It does not look inside a picker it has found, so index 0 is the first one in the tree.
        if (view is NumberPicker || view is DatePicker) into.add(view)
        else if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), into) }
    }
}
