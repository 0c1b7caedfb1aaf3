package listeners

import android.view.View
import com.elnoro.app.room.live.beauty.BeautySettingsFragment
import com.netease.biz_live.yunxin.live.dialog.BeautyDialog
import com.netease.biz_live.yunxin.live.dialog.BeautyItem

/**
 * The beauty settings' two entries: 0 opens the beauty panel on its face tab, 1 on its filter
 * tab.
 */
class BeautyClickListener(val fragment: BeautySettingsFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        BeautyDialog().apply { type = if (index == 0) BeautyItem.TYPE_FACE else BeautyItem.TYPE_FILTER }
            .show(fragment.childFragmentManager, BeautyDialog.TAG)
    }
}
