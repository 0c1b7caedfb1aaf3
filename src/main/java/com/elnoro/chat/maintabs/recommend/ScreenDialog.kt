package com.elnoro.chat.maintabs.recommend

import androidx.fragment.app.FragmentActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.R
import com.elnoro.chat.blindbox.databinding.BbDialogScreenBinding
import com.elnoro.chat.entity.blindbox.ScreenEntity

/**
 * The photo wall's filter dialog: same city, online, certified and an age range (slider values are
 * offsets from 18, its maximum 33 reads "50+" and means no upper limit). The choice is kept under
 * MMKV_KEY_SCREEN, where the wall's view model reads it, and applies when the dialog closes:
 * [onChanged] runs only when it differs from the one before.
 */
object ScreenDialog {

    fun show(activity: FragmentActivity, onChanged: () -> Unit) {
        val before = GsonUtils.fromJson(MMKVUtils.mmkv.getString("MMKV_KEY_SCREEN", ""), ScreenEntity::class.java)
            ?: ScreenEntity()
        val entity = before.copy()
        var binding: BbDialogScreenBinding? = null
        CustomDialog.build(activity, R.layout.bb_dialog_screen) { _, view ->
            val screen = BbDialogScreenBinding.bind(view)
            binding = screen
            screen.seekBar.setMax(33)
            screen.seekBar.setCallBack(ScreenDialogRangeCallBack(screen))
            showEntity(screen, entity)
            screen.tvValue.setOnClickListener { entity.same_city = 1 - entity.same_city; showEntity(screen, entity) }
            screen.tvInfo.setOnClickListener { entity.online = 1 - entity.online; showEntity(screen, entity) }
            screen.tvHint.setOnClickListener { entity.iscert = 1 - entity.iscert; showEntity(screen, entity) }
            screen.resetBtn.setOnClickListener {
                entity.same_city = 0
                entity.online = 0
                entity.iscert = 0
                entity.min_age = 0
                entity.max_age = 33
                showEntity(screen, entity)
                screen.seekBar.setRange(entity.min_age, entity.max_age)
                screen.seekBar.invalidate()
            }
            screen.seekBar.setRange(entity.min_age, entity.max_age)
        }.apply {
            setAlign(CustomDialog.ALIGN.BOTTOM)
            onDismissListener = OnDismissListener {
                binding?.let {
                    entity.min_age = it.seekBar.minValue
                    entity.max_age = it.seekBar.maxValue
                }
                if (entity != before) {
                    MMKVUtils.mmkv.putString("MMKV_KEY_SCREEN", GsonUtils.toJson(entity))
                    onChanged()
                }
            }
            show()
        }
    }

    private fun showEntity(binding: BbDialogScreenBinding, entity: ScreenEntity) {
        binding.tvValue.isSelected = entity.same_city == 1
        binding.tvInfo.isSelected = entity.online == 1
        binding.tvHint.isSelected = entity.iscert == 1
    }
}
