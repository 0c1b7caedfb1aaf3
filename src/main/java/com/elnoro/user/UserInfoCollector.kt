package com.elnoro.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.displayImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserLabel
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds each profile emission into the fragment's views. A null emission only reveals upperLayout,
 * and every other view keeps what was last bound.
 */
internal class UserInfoCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        if (value != null) {
            val binding = fragment.binding
            // A non-null profile hides upperLayout. If binding is null, the apply block is
            // skipped, but the label hand-off below still runs.
            binding?.upperLayout?.setVisibility(View.GONE)
            fragment.binding?.apply {
                // 绑定昵称相关View
                followText.setText(value.real_nickname)
                fragment.avatarUrl = value.real_nickname ?: ""
                followButtonText.setText(value.real_nickname ?: "")
                fragment.sayHiText = value.avatar ?: ""
                val isFriend = value.isfriend
                val isFollowed = value.followed
                fragment.isFollowed = isFollowed
                val isBlocked = value.blocked
                fragment.isMatchPending = isBlocked
                // Falls back to uid when display_id is null or empty. For example, display_id ""
                // with uid "123" gives "123".
                if (value.display_id?.display_id.isNullOrEmpty()) {
                    fragment.from = value.uid ?: ""
                } else {
                    fragment.from = value.display_id?.display_id ?: ""
                }
                // 绑定靓号
                this.numberView.setNumber(value.uid ?: "", value?.display_id?.display_id ?: "")

                // 绑定直播间标识
                this.firstImage.setVisibility(if (value.isLive) View.VISIBLE else View.GONE)
                this.livingImg.setVisibility(if (value.isLive) View.VISIBLE else View.GONE)
                // livingImg always loads the same drawable; only its visibility depends on isLive.
                val liveDrawableRes: Int = 2131232775
                this.livingImg.displayImage(fragment.requireContext(), liveDrawableRes)
                fragment.blindBoxTag = value.living ?: ""

                // 绑定VIP标识
                if (value?.vipInfo != null && value?.vipInfo?.status == 1) {
                    this.vipImg.displayImage(
                        fragment.requireContext(),
                        value?.vipInfo?.icon ?: ""
                    )
                    this.vipImg.setVisibility(View.VISIBLE)
                } else {
                    this.vipImg.setVisibility(View.GONE)
                }
                // 绑定魅力值
                if (value.tags?.anchor_kind.isNullOrEmpty()) {
                    this.charmText.setVisibility(View.GONE)
                    this.charmImage.setVisibility(View.GONE)
                } else {
                    if (value.profiles?.charmLevelVisible == true) {
                        this.charmText.setText(value.charmname)
                        this.charmImage.setImageLevel(value.charmlevel)
                        this.charmText.setVisibility(View.VISIBLE)
                        this.charmImage.setVisibility(View.VISIBLE)
                    } else {
                        this.charmText.setVisibility(View.GONE)
                        this.charmImage.setVisibility(View.GONE)
                    }
                }

                // 绑定等级标识
                this.reportLabel.setText(value.name)
                this.reportImage.setImageLevel(value.level)

                // 绑定认证角标
                if (value.is_avatar_cert) {
                    this.cornerImage.setBackgroundResource(2131233841)
                    this.cornerImage.setVisibility(View.VISIBLE)
                } else if (value.isBindIdCard) {
                    this.cornerImage.setBackgroundResource(2131233630)
                    this.cornerImage.setVisibility(View.VISIBLE)
                } else if (UserUtils.isBindMobile()) {
                    this.cornerImage.setBackgroundResource(2131233187)
                    this.cornerImage.setVisibility(View.VISIBLE)
                } else {
                    this.cornerImage.setVisibility(View.GONE)
                }

                // 绑定语音标识
                fragment.audioSign = value.audioSign
                // Shown only for status 2. The duration gets an "s" suffix, so 15 becomes "15s".
                if (null != value.audioSign && value.audioSign!!.status == 2) {
                    this.frameLayout.setVisibility(View.VISIBLE)
                    this.nickText.setText(value.audioSign?.duration.toString() + "s")
                } else {
                    this.frameLayout.setVisibility(View.GONE)
                }

                // Joins location, gender, age and astro. Each " /" depends on the field checked
                // just before it. For example, "北京", "M", 25, "白羊座" gives "北京 /男 /25岁 /白羊座".
                val builder = StringBuffer()
                if (value.location.isNullOrEmpty() == false) {
                    builder.append(value.location)
                }

                if (value.gender.isNullOrEmpty() == false) {
                    if (value.location.isNullOrEmpty() == false) {
                        builder.append(" /")
                    }
                    // Any gender code other than "M" or "F" shows 未知.
                    if (value.gender == "M") {
                        builder.append("男")
                    } else if (value.gender == "F") {
                        builder.append("女")
                    } else {
                        builder.append("未知")
                    }
                }

                if (value.age > 0) {
                    if (value.gender.isNullOrEmpty() == false) {
                        builder.append(" /")
                    }
                    builder.append(value.age.toString() + "岁")
                }

                if (value.astro.isNullOrEmpty() == false) {
                    // With age 0, the separator before astro depends on tags.city_name rather than
                    // location or gender.
                    if (value.age > 0) {
                        builder.append(" /")
                    } else {
                        if (value.tags?.city_name.isNullOrEmpty() == false) {
                            builder.append(" /")
                        }
                    }
                    builder.append(value.astro)
                }

                this.giftText.setText(builder)

                // A null or empty signature shows the placeholder text.
                if (value.signature.isNullOrEmpty()) {
                    this.titleText.setText("还没想好怎么介绍自己")
                } else {
                    this.titleText.setText(value.signature)
                }
                // 绑定标签

                val tags = ArrayList<UserLabel>()
                if (value.tags?.hometown.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    val hometowns = value?.tags?.hometown?.split(" ")
                    // A two-part hometown with equal halves collapses to one. For example, "上海 上海"
                    // gives "家乡 上海"; anything else shows the whole string.
                    if (hometowns != null && hometowns.size == 2 && hometowns[0] == hometowns[1]) {
                        tag.name = "家乡 ${hometowns[0]}"
                    } else {
                        tag.name = "家乡 ${value.tags?.hometown}"
                    }
                    tag.label_id = 0
                    tags.add(tag)

                }
                // height_weight
                if (value.tags?.height_weight.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.height_weight ?: ""
                    tag.label_id = 1
                    tags.add(tag)
                }
                // last_occupation
                if (value.tags?.new_occupation?.isEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.new_occupation?.last_occupation ?: ""
                    tag.label_id = 2
                    tags.add(tag)
                }
                // school
                if (value.tags?.school.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.school ?: ""
                    tag.label_id = 3
                    tags.add(tag)
                }
                // education
                if (value.tags?.education.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.education ?: ""
                    tag.label_id = 4
                    tags.add(tag)
                }
                // income
                if (value.income.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.income
                    tag.label_id = 5
                    tags.add(tag)
                }

                this.tagLayout.setItemBackground(2131233765)
                this.tagLayout.setLabels(tags, null)

                this.extraLabelStart.setVisibility(View.GONE)
                this.extraLabelEnd.setVisibility(View.GONE)

                // The own profile hides the VIP, content, info and rank sections and shows
                // bottomLayout and the share icon. Visitors get the opposite.
                if (fragment.isSelfProfile) {
                    this.lowerLayout.setVisibility(View.GONE)
                    this.vipLayout.setVisibility(View.GONE)
                    this.contentLayout.setVisibility(View.GONE)
                    this.infoLayout.setVisibility(View.GONE)
                    this.rankImage.setVisibility(View.GONE)
                    this.bottomLayout.setVisibility(View.VISIBLE)
                    this.shareIcon.setVisibility(View.VISIBLE)
                    this.ageText.setText("设置亲密行为")
                    LdElnoro.tracker.report(fragment.requireContext(), "my_homepage_other_sw", null)
                } else {
                    this.bottomLayout.setVisibility(View.GONE)
                    this.vipLayout.setVisibility(View.VISIBLE)
                    this.contentLayout.setVisibility(View.VISIBLE)
                    this.lowerLayout.setVisibility(View.VISIBLE)
                    this.rankImage.setVisibility(View.VISIBLE)
                    this.shareIcon.setVisibility(View.GONE)
                    this.ageText.setText("如何解锁亲密行为")
                    LdElnoro.tracker.report(fragment.requireContext(), "my_homepage_mine_sw", null)

                    val userId = value.uid ?: ""
                    val videoQuality = value.videoQuality

                    // 检查匹配卡状态
                    fragment.lifecycleScope.launchWhenResumed {
                        fragment.viewModel.checkActiveMatchCard(userId, value)
                    }
                }
                // Runs after isFollowed and isMatchPending were set above, so the button reflects
                // this emission.
                fragment.updateFollowButton()

                // 绑定自定义标签
                if (value.personality_label?.isNotEmpty() == true) {
                    this.labelLayout.setLabels(value.personality_label, null)
                    this.labelLayout.setVisibility(View.VISIBLE)
                    this.emptyLayout.setVisibility(View.VISIBLE)
                } else {
                    this.emptyLayout.setVisibility(View.GONE)
                    this.labelLayout.setVisibility(View.GONE)
                }

                // 礼物墙
                if (value.profiles?.giftWall == true) {
                    this.footerLayout.setVisibility(View.VISIBLE)
                } else {
                    this.footerLayout.setVisibility(View.GONE)
                }

                // Only online == 1 shows these views; any other value hides them.
                if (value.online == 1) {
                    this.moreImage.setVisibility(View.VISIBLE)
                    this.moreText.setVisibility(View.VISIBLE)
                } else {
                    this.moreImage.setVisibility(View.GONE)
                    this.moreText.setVisibility(View.GONE)
                }

                val num = value.guard_nums
                val guard = value.guard
                // The guard group appears only for anchors or peipei users. All other users have
                // it hidden.
                if (value.isAnchor || value.isPeipei) {
                    fragment.binding?.closeGroup?.show()
                    if (fragment.isSelfProfile) {
                        // Own profile: a positive guard count shows "N人", for example 3 gives
                        // "3人"; zero or less shows 缺守护.
                        if (num > 0) {
                            fragment.binding?.backImage?.setImageResource(2131231227)
                            fragment.binding?.reportText?.setText("$num人")
                        } else {
                            fragment.binding?.backImage?.setImageResource(2131231091)
                            fragment.binding?.reportText?.setText("缺守护")
                        }
                    } else {
                        // Visitors who are a guard see the avatar from
                        // UserUtilsLite.getUserAvatar() with empty text; everyone else sees 缺守护.
                        if (guard != null && guard.isGuard) {
                            fragment.binding?.backImage?.loadImage(fragment.context, UserUtilsLite.getUserAvatar())
                            fragment.binding?.reportText?.setText("")
                        } else {
                            fragment.binding?.backImage?.setImageResource(2131231091)
                            fragment.binding?.reportText?.setText("缺守护")
                        }
                    }
                }else{
                    fragment.binding?.closeGroup?.hide()
                }

            }

            // Runs outside the binding block, so labels are handed on even when the view is gone.
            // The hand-off is skipped when userDataInterface is null.
            if (value.personality_label?.isNotEmpty() == true) {
                val dd = UserInjectHelper.userDataInterface
                dd?.setUserLabels(value.personality_label as MutableList<UserLabel>)
            }
        } else {
            val binding = fragment.binding
            binding?.upperLayout?.setVisibility(View.VISIBLE)
        }

    }
}
