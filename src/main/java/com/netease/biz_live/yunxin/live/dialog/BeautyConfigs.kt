/*
 * Holds the preset beauty option lists as read-only top-level values: skin and shape items
 * together in one list, a shorter shape-only list, an empty list, and a filter list built from
 * FilterEnum. Each entry is a BeautyItem built from a type constant, a parameter key, a default
 * value, an icon drawable, a label and false; only beautyFaceItems also passes a close-state icon.
 * All four values belong to one file-level class, so the first read of any of them initialises
 * them all, including the string lookups in filterItems.
 */
package com.netease.biz_live.yunxin.live.dialog

import com.mivaBex.FilterEnum
import com.bralefen.utils.StringUtils
import com.netease.biz_live.R

/**
 * Twenty-one items in display order: two TYPE_FACE entries, fifteen TYPE_SHAPE entries, then four
 * more TYPE_FACE entries, so the types are not contiguous. Several keys also appear in beautyShape
 * with other defaults, for example cheek_v is 0.2 here and 0.5 there; editing one list leaves the
 * other unchanged.
 */
val beautyFaceItems = listOf(
    BeautyItem(BeautyItem.TYPE_FACE, "blur_level", 0.8, R.drawable.icon_beauty_skin_buffing_open_selector, "磨皮", false, R.drawable.icon_beauty_skin_buffing_close_selector),
    BeautyItem(BeautyItem.TYPE_FACE, "color_level", 0.3, R.drawable.icon_beauty_skin_color_open_selector, "美白", false, R.drawable.icon_beauty_skin_color_close_selector),

    BeautyItem(BeautyItem.TYPE_SHAPE, "eye_enlarging", 0.3, R.drawable.icon_beauty_shape_enlarge_eye_open_selector, "大眼", false, R.drawable.icon_beauty_shape_enlarge_eye_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_thinning", 0.3, R.drawable.icon_beauty_shape_face_cheekthin_open_selector, "瘦脸", false, R.drawable.icon_beauty_shape_face_cheekthin_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_v", 0.2, R.drawable.demo_icon_v_selector, "v脸", false, R.drawable.demo_icon_v_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_small",  0.0, R.drawable.demo_icon_little_face_selector, "小脸", false, R.drawable.demo_icon_little_face_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_narrow", 0.3, R.drawable.demo_narrow_face_selector, "窄脸", false, R.drawable.demo_narrow_face_close_selector),

    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_chin", 0.5, R.drawable.beauty_type_control_chin_selector, "下巴", false, R.drawable.beauty_type_control_chin_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_forehead", 0.5, R.drawable.beauty_type_control_forehead_selector, "额头", false, R.drawable.beauty_type_control_forehead_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_nose",  0.0  , R.drawable.beauty_type_thin_nose_selector, "瘦鼻", false, R.drawable.beauty_type_thin_nose_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_long_nose", 0.5, R.drawable.demo_icon_proboscis_selector, "长鼻", false, R.drawable.demo_icon_proboscis_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_canthus", 0.0, R.drawable.demo_icon_open_eyes_selector, "开眼角", false, R.drawable.demo_icon_open_eyes_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_eye_space", 0.5, R.drawable.demo_icon_eye_distance_selector, "眼距", false, R.drawable.demo_icon_eye_distance_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_eye_rotate", 0.5, R.drawable.demo_icon_eye_angle_selector, "眼睛角度", false, R.drawable.demo_icon_eye_angle_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_philtrum", 0.5, R.drawable.demo_icon_shrinking_selector, "缩人中", false, R.drawable.demo_icon_shrinking_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_mouth", 0.5, R.drawable.beauty_type_control_mouth_shape_selector, "嘴型", false, R.drawable.beauty_type_control_mouth_shape_close_selector),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_smile", 0.0, R.drawable.demo_icon_smile_mouth_selector, "微笑嘴型", false, R.drawable.demo_icon_smile_mouth_close_selector),

    BeautyItem(BeautyItem.TYPE_FACE, "tooth_whiten", 0.0, R.drawable.beauty_skin_control_teeth_selector, "美牙", false, R.drawable.beauty_skin_control_teeth_close_selector),
    BeautyItem(BeautyItem.TYPE_FACE, "red_level", 0.0, R.drawable.beauty_skin_control_red_selector, "红润", false, R.drawable.beauty_skin_control_red_close_selector),
    BeautyItem(BeautyItem.TYPE_FACE, "eye_bright", 0.0, R.drawable.beauty_skin_control_bright_eyes_bright_selector, "亮眼", false, R.drawable.beauty_skin_control_bright_eyes_bright_close_selector),
    BeautyItem(BeautyItem.TYPE_FACE, "sharpen", 0.2, R.drawable.demo_sharpen_selector, "清晰",  false, R.drawable.demo_sharpen_close_selector)
)

/**
 * Nine TYPE_SHAPE entries passed with six arguments, so the close-state icon is whatever
 * BeautyItem uses when it is omitted. The order differs from beautyFaceItems, since cheek_thinning
 * comes before eye_enlarging.
 */
val beautyShape = listOf(
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_thinning",  0.0, R.drawable.icon_beauty_shape_face_cheekthin_open_selector, "瘦脸", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "eye_enlarging",  0.0, R.drawable.icon_beauty_shape_enlarge_eye_open_selector, "大眼", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_v",  0.5, R.drawable.demo_icon_v_selector, "v脸", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_small",   0.0, R.drawable.demo_icon_little_face_selector, "小脸", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "cheek_narrow",  0.0, R.drawable.demo_narrow_face_selector, "窄脸", false),

    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_chin", 0.5, R.drawable.beauty_type_control_chin_selector, "下巴", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_forehead",  0.5, R.drawable.beauty_type_control_forehead_selector, "额头", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_nose",  0.0, R.drawable.beauty_type_thin_nose_selector, "瘦鼻", false),
    BeautyItem(BeautyItem.TYPE_SHAPE, "intensity_long_nose",  0.0, R.drawable.demo_icon_proboscis_selector, "长鼻", false),
)

/**
 * The explicit type is needed because emptyList() has nothing to infer it from.
 */
val beautyMusk: List<BeautyItem> = emptyList()

/**
 * One TYPE_FILTER item per FilterEnum constant except origin, in declaration order, each keyed by
 * filterName with a default of 0.5. If FilterEnum had origin plus five others, this list would
 * have five items. Labels are resolved through StringUtils.getString once, when this file's values
 * are first initialised, so later locale changes do not update them.
 */
val filterItems: List<BeautyItem> = FilterEnum.values().filter { it != FilterEnum.origin }.map { BeautyItem(BeautyItem.TYPE_FILTER, it.filterName, 0.5, it.iconId,   StringUtils.getString(it.nameId), false) }
