/*
 * Lists audio files found on the device's external storage so the user can add them to the room's
 * play list. initView puts an AddMusicAdapter into the refreshable list and asks it for a refresh.
 * Each load request runs loadMusic on the IO dispatcher. loadMusic queries MediaStore, builds
 * AddMusicBean rows, marks those already in the play list of the activity-scoped
 * RoomMusicViewModel, and then gives the rows to the list on the main thread. Tapping a row's
 * start icon adds or removes that track through the same shared view model.
 */
package com.elnoro.app.room.audience.music

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.LivingLog
import com.bralefen.R
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.MyRecyclerView
import com.elnoro.chat.databinding.FragmentAddmusicBinding
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddMusicFragment : BaseFragment<MusicViewModel, FragmentAddmusicBinding>() {
    companion object {
        const val defaultPage = 0
    }

    /**
     * Scoped to the host activity, so the play list edited here is the same instance that other
     * screens of that activity use.
     */
    val roomViewModel by activityViewModels<RoomMusicViewModel>()

    override fun bgColor(): Int = R.drawable.bg_cffffff_rtop30
    override fun getStatusBarDarkFont(): Boolean = false

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initView(view: View, bundle: Bundle?) {
        //添加下拉刷新，关闭上拉加载更多
        binding?.recyclerView?.apply {
            this.setEnableLoadMore(false)
            setAdapter(AddMusicAdapter().apply {
                addChildClickViewIds(R.id.start)
                // A picked track joins the room's play list and a picked one leaves it; the row's
                // flag follows, unless the list refuses the track.
                setOnItemChildClickListener { _, _, position ->
                    //切换选中状态
                    val item = getItem(position)
                    // Removing replaces the play list with a copy that lacks this id, and it
                    // always reports success; adding defers to addPlay, whose result may refuse
                    // the track.
                    val result = if (item.select) {
                        roomViewModel.playList.value = roomViewModel.playListItems.filter { it.id != item.id }
                        AddPlayResult.SUCCESS
                    } else roomViewModel.addPlay(item)
                    // On refusal the toast shows the result's message, and the row's flag and icon
                    // stay as they were.
                    if (!result.success) {
                        showToast(result.message)
                        return@setOnItemChildClickListener
                    }
                    // The flag flips only after success, so the icon matches the play list.
                    item.select = !item.select
                    notifyItemChanged(position)
                }
            })
            setOnRefreshLoadMoreListener(object : MyRecyclerView.OnRefreshLoadMoreListener {
                override fun onLoadRequested(loadMore: Boolean) {
                    // The MediaStore query and the file checks touch storage, so they run on IO;
                    // loadMusic itself switches back to Main for the list update.
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadMusic()
                    }
                }
            })
            binding?.recyclerView?.requestRefresh()
        }
    }

    interface Listener

    private suspend fun loadMusic() {
        // Ids already in the play list go into a hash set, so each row's membership check below
        // takes constant time.
        val selectedMusics = roomViewModel.getPlayList().map { it.id }.toHashSet()
        val list = viewModel.run {
            // The selection asks for audio media with a size above zero and a duration of at least
            // 500 ms. With 500 the format yields "500 <= duration and duration <=
            // 9223372036854775807". Rows are sorted with the newest id first.
            ContentResolverCompat.query(
                requireContext().contentResolver,
                MediaStore.Files.getContentUri("external"),
                columns,
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? AND ${MediaStore.MediaColumns.SIZE}>0" +
                        " AND ${String.format(
                            Locale.CHINA,
                            "%d <%s duration and duration <= %d",
                            500L.coerceAtLeast(0L),
                            if (500L.coerceAtLeast(0L) == 0L) "" else "=",
                            Long.MAX_VALUE
                        )}",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString()),
                "${MediaStore.Files.FileColumns._ID} DESC",
                CancellationSignal()
            )
        }.let { cosor ->
            if (cosor != null && cosor.count != 0) {
                val tempList = arrayListOf<AddMusicBean>()
                cosor.use { cursor ->
                    cursor.moveToFirst()
                    do {
                        // Columns are read by their position in viewModel.columns, so that array's
                        // order must stay id, path, mime type, duration, title.
                        val id = cursor.getString(cursor.getColumnIndexOrThrow(viewModel.columns[0]))
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(viewModel.columns[1]))
                        val mineType = cursor.getString(cursor.getColumnIndexOrThrow(viewModel.columns[2]))
                        val duration = cursor.getInt(cursor.getColumnIndexOrThrow(viewModel.columns[3]))
                        var musicName = cursor.getString(cursor.getColumnIndexOrThrow(viewModel.columns[4]))
                        // Rows whose path is empty, or whose file no longer exists on disk, are
                        // skipped without notice.
                        if (!TextUtils.isEmpty(path)) {
                            val file = File(path)
                            if (file.exists()) {
                                var singer = "未知歌手"
                                // The singer is the text before the first dash in the file name;
                                // for example "Artist-Song.mp3" gives "Artist". With no dash it
                                // keeps the default label.
                                val split = file.name.split("-")
                                if (split.size > 1) singer = split[0]
                                // A missing title falls back to the file name up to its first dot;
                                // for example "my.song.mp3" gives "my".
                                if (musicName == null) musicName = file.name.split(".")[0]
                                tempList.add(
                                    AddMusicBean(
                                        id,
                                        musicName,
                                        path ?: "",
                                        duration,
                                        singer
                                    )
                                )
                                // The check runs after each add, so the list stops at 501 tracks;
                                // returning from use still closes the cursor.
                                if (tempList.size > 500) {
                                    return@use
                                }
                            }
                        }
                    } while (cursor.moveToNext())
                }
                tempList
            } else {
                // A cursor with no rows never reaches the use block above, so it is closed here.
                cosor?.close()
                emptyList()
            }
        }.map {
            // Tracks already in the play list start as selected, so they show the selected icon.
            it.select = it.id in selectedMusics
            LivingLog.d("music", it.toString())
            it
        }
        // The number of tracks found is published to the shared view model.
        roomViewModel.localMusicCount.value = list.size
        withContext(Dispatchers.Main) {
            // binding is nullable, and the view may be gone by the time the IO work finishes.
            binding?.recyclerView?.updateData(list, false)
        }
    }
}
