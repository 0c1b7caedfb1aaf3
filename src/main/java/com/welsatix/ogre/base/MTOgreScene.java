/*
 * Holds one scene's configuration as an MTOgreDefaultInfo object. load parses it from a serialized
 * string, getSceneConfig serializes it back, and the setters edit it in place. load must succeed
 * before any edit: every setter checks m_config_info and returns -1 or does nothing while it is
 * null. The int methods return 0 on success and -1 on failure. Story building depends on call
 * order: storyBuildSegBegin appends a segment, then the segment, effect, role and splice calls act
 * on the entry that ListUtil.elementAt returns for index -1.
 */
package com.welsatix.ogre.base;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ListUtil;

import com.welsatix.ogre.edit.EDSceneItemInfo;
import com.welsatix.ogre.edit.SEStoryUnitInfo;
import com.welsatix.utils.MTLog;

import java.util.ArrayList;
import java.util.List;

public class MTOgreScene {
    private static final String TAG = "MTOgreScene";
    /*-------------------------------------------场景数据------------------------------------------*/
    /**
     * 场景配置信息.
     */
    private MTOgreDefaultInfo m_config_info = null;

    /*-------------------------------------------导出场景数据----------------------------------------*/
    /*
     * 将场景导出为配置信息
     */
    public String getSceneConfig(){
        String ret = "";
        // The field is passed as it is, so before a successful load the serializer receives null.
        ret = MTOgreDefaultInfo.serialInfo(m_config_info);
        return ret;
    }

    public int load(String config){
        // An empty url tells load to keep the item roots stored in the config.
        return load("", config);
    }

    public int load(String url, final String config){
        int ret = -1;
        // The do/while(false) lets each failed check break out with ret still -1, so the method
        // has a single return.
        do{
            if(config.isEmpty()){
                MTLog.e(TAG, "config empty");
                break;
            }

            m_config_info = MTOgreDefaultInfo.deserialInfo(config);
            if(m_config_info == null){
                MTLog.e(TAG, "config parse error");
                break;
            }

            // A non-empty url overwrites the root of every scene item. For example, load("assets",
            // cfg) with two items sets both roots to "assets".
            if(!url.equals("")){
                List<EDSceneItemInfo> scene_set = m_config_info.getSceneItemSet();
                if(!scene_set.isEmpty()){
                    for(int i = 0; i < scene_set.size(); i++){
                        EDSceneItemInfo item = scene_set.get(i);
                        item.setRoot(url);
                    }
                }
            }
            ret = 0;
        }while(false);

        return ret;
    }

    /*---------------------------------------场景信息相关操作-------------------------------------*/

    /*
     * 设置底图信息
     */
    public int setBaseRes(String path){
        int ret = -1;
        do{
            // An empty path returns -1 and leaves the base resource untouched.
            if(m_config_info == null || path.isEmpty())
                break;

            MTOgreDefaultInfo.MTBaseResInfo base_info = m_config_info.getBaseRes();
            // A config without a base resource gets a new one here, and setBaseRes below attaches
            // it. For an existing object it writes the same reference back.
            if(base_info == null){
                base_info = new MTOgreDefaultInfo.MTBaseResInfo();
            }
            base_info.setResPath(path);
            m_config_info.setBaseRes(base_info);
            ret = 0;
        }while(false);

        return ret;
    }

    public int setDuration(float duration){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // The duration is stored without any range check.
            m_config_info.setDuration(duration);
            ret = 0;
        }while(false);

        return ret;
    }

    public int addSceneItem(String id){
        // Delegates with an empty root, which is stored on the new item as it is.
        return addSceneItem("", id);
    }

    /*
     * 添加场景信息
     */
    public int addSceneItem(String url, String id){
        int ret = -1;
        do{
            // An empty id is refused with -1 before the list is read.
            if(m_config_info == null || id.isEmpty())
                break;

            List<EDSceneItemInfo> scene_set = m_config_info.getSceneItemSet();
            // A missing item list counts as failure here, while load reads the list without this
            // check.
            if(scene_set == null)
                break;

            boolean repeat = false;
            // Scans every item with isHasId, so an id already present in any item's id array
            // counts as a duplicate.
            for(int i = 0; i < scene_set.size(); i++){
                EDSceneItemInfo item = scene_set.get(i);
                if(item.isHasId(id)){
                    repeat = true;
                    break;
                }
            }
            // A duplicate counts as success. With an item already holding id "a",
            // addSceneItem("a") returns 0 and the list keeps its size.
            if(repeat){
                ret = 0;
                break;
            }

            // The new item holds a one-element id array and the given root, and it is appended
            // after all existing items.
            EDSceneItemInfo item = new EDSceneItemInfo();
            item.setRoot(url);
            ArrayList<String> id_array = new ArrayList<>();
            id_array.add(id);
            item.setIdArray(id_array);
            scene_set.add(item);
            ret = 0;
        }while(false);

        return ret;
    }

    public int addSceneBegin(String id){
        // Delegates with an empty root, like addSceneItem(String).
        return addSceneBegin("", id);
    }

    /*
     * 添加场景信息至开头
     */
    public int addSceneBegin(String url, String id){
        int ret = -1;
        do{
            if(m_config_info == null || id.isEmpty())
                break;

            List<EDSceneItemInfo> scene_set = m_config_info.getSceneItemSet();
            if(scene_set == null)
                break;

            // Uses the same duplicate rule as addSceneItem, so an existing id is neither moved to
            // the front nor added twice.
            boolean repeat = false;
            for(int i = 0; i < scene_set.size(); i++){
                EDSceneItemInfo item = scene_set.get(i);
                if(item.isHasId(id)){
                    repeat = true;
                    break;
                }
            }
            if(repeat){
                ret = 0;
                break;
            }

            EDSceneItemInfo item = new EDSceneItemInfo();
            item.setRoot(url);
            ArrayList<String> id_array = new ArrayList<>();
            id_array.add(id);
            item.setIdArray(id_array);
            // Inserting at index 0 shifts the existing items back. For example, [A, B] becomes
            // [new, A, B], which changes the order that is serialized.
            scene_set.add(0, item);
            ret = 0;
        }while(false);

        return ret;
    }

    /*
     * 设置Position信息
     */
    public int setPosition(float x, float y, float width, float height){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // Reuses the existing position or creates one. All four values are overwritten
            // together, so a partial update needs the old values passed back in.
            MTOgreDefaultInfo.MTPosition position_info = m_config_info.getPosition();
            if(position_info == null){
                position_info = new MTOgreDefaultInfo.MTPosition();
            }
            position_info.setX(x);
            position_info.setY(y);
            position_info.setWidth(width);
            position_info.setHeight(height);
            m_config_info.setPosition(position_info);
            ret = 0;
        }while(false);

        return ret;
    }

    /*
     * 设置截图序列帧
     */
    public int setThumbnailSeq(String path, String prefix, int start_idx){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // Same reuse-or-create pattern. Path, prefix and start index are stored together, and
            // start_idx is not checked.
            MTOgreDefaultInfo.MTThumbnailSeq thumbnail_info = m_config_info.getThumbnail();
            if(thumbnail_info == null){
                thumbnail_info = new MTOgreDefaultInfo.MTThumbnailSeq();
            }
            thumbnail_info.setThumbnailPath(path);
            thumbnail_info.setThumbnailPrefix(prefix);
            thumbnail_info.setThumbnailStartIdx(start_idx);
            m_config_info.setThumbnail(thumbnail_info);
            ret = 0;
        }while(false);

        return ret;
    }


    /*
     * 设置颜色叠加的时长/进入时长/退出时长
     */
    public int setColorFade(float duration, float fade_in, float fade_out){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // Reuses or creates the colour fade info. The total duration and the fade-in and
            // fade-out times are stored with no check that the fades fit inside the duration.
            MTOgreDefaultInfo.MTColorFadeInfo color_fade_info = m_config_info.getColorFade();
            if(color_fade_info == null){
                color_fade_info = new MTOgreDefaultInfo.MTColorFadeInfo();
            }
            color_fade_info.setDuration(duration);
            color_fade_info.setFadeIn(fade_in);
            color_fade_info.setFadeOut(fade_out);
            m_config_info.setColorFade(color_fade_info);
            ret = 0;
        }while(false);

        return ret;
    }

    /*
     * 设置截帧间隔
     */
    public int setFrameGap(float frame_gap){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // The frame gap is stored as given, and zero or negative values are not rejected.
            m_config_info.setFrameGap(frame_gap);
            ret = 0;
        }while(false);

        return ret;
    }

    /*
     * 获取场景信息
     */
    public List<EDSceneItemInfo> getSceneItem(){
        // Returns null when no config is loaded, otherwise the list the config returns, so callers
        // must handle null.
        List<EDSceneItemInfo> ret = null;
        do{
            if(m_config_info == null)
                break;

            ret = m_config_info.getSceneItemSet();
        }while(false);

        return ret;
    }

    public int setPBRProfile(int profile){
        int ret = -1;
        do{
            if(m_config_info == null)
                break;

            // The profile value goes into the config without validation.
            m_config_info.setPBRProfile(profile);
            ret = 0;
        }while(false);
        return ret;
    }

    /*---------------------------------------故事线相关操作----------------------------------------*/
    public void setStoryUnit(SEStoryUnitInfo story_unit){
        if(m_config_info == null)
            return;

        // Replaces the whole story unit, including all built segments. If null is passed, the next
        // builder call creates a fresh empty unit through priCreateStoryIns.
        m_config_info.setStoryUnit(story_unit);
    }

    /**
     * Lazily creates an empty story unit so the builders always have one. It reads m_config_info
     * without checking it, so each caller in this class checks that field first.
     */
    public void priCreateStoryIns(){
        if(m_config_info.getStoryUnit() == null){
            SEStoryUnitInfo story_unit = new SEStoryUnitInfo();
            m_config_info.setStoryUnit(story_unit);
        }
    }

    public void storyBuildSegBegin(){
        if(m_config_info == null)
            return;

        // Ensures the unit exists before its segment array is read.
        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        SEStoryUnitInfo.SEStoryUnitSegInfo seg = new SEStoryUnitInfo.SEStoryUnitSegInfo();
        // Appends an empty segment. The setters below need at least one segment, and without one
        // they do nothing.
        seg_array.add(seg);
    }

    public void storyBuildSegEnd(){
    }

    public void storySetSegDuration(float duration){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            // Before any storyBuildSegBegin call the duration is dropped silently.
            if(seg_array.isEmpty())
                break;

            // The segment edited is the one ListUtil.elementAt returns for index -1 of the segment
            // array.
            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            seg.setDuration(duration);
        }while(false);
    }

    public void storySetSegLoop(boolean is_loop){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            // Without a segment the loop flag is discarded, as in storySetSegDuration.
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            seg.setLoop(is_loop);
        }while(false);
    }

    public void storySetSegMagicName(String magic_name){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            // Without a segment the name is discarded.
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            seg.setMagicName(magic_name);
        }while(false);
    }

    public void storyAddSegEffect(String id, String root, String pid, int is_mirror){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            List<SEStoryUnitInfo.SEStoryUnitBaseInfo> effect_array = seg.getEffectArray();
            SEStoryUnitInfo.SEStoryUnitBaseInfo effect_info = new SEStoryUnitInfo.SEStoryUnitBaseInfo();
            // The id argument is stored as the unique name and pid as the id, while root keeps its
            // own field.
            effect_info.setUniqueName(id);
            effect_info.setRoot(root);
            effect_info.setId(pid);
            effect_info.setIsMirror(is_mirror);

            effect_array.add(effect_info);
        }while(false);
    }

    public void storySegEffectAddSplice(float time, String path){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            List<SEStoryUnitInfo.SEStoryUnitBaseInfo> effect_array = seg.getEffectArray();
            // The splice is dropped, not kept for later, so the effect must be added in an earlier
            // call.
            if(effect_array.isEmpty()){
                //priority add story effect first
                break;
            }

            // Splices attach to the effect that ListUtil.elementAt returns for index -1. How
            // storyAddSegEffect and this call are interleaved decides which effect receives each
            // splice.
            SEStoryUnitInfo.SEStoryUnitBaseInfo effect = (SEStoryUnitInfo.SEStoryUnitBaseInfo) ListUtil.elementAt(effect_array, -1);
            List<SEStoryUnitInfo.SEStoryUnitSubInfo> splice_array = effect.getSpliceArray();
            SEStoryUnitInfo.SEStoryUnitSubInfo splice = new SEStoryUnitInfo.SEStoryUnitSubInfo();
            splice.setTime(time);
            // The path argument is stored as the splice id.
            splice.setId(path);
            splice_array.add(splice);
        }while(false);
    }

    public void storyAddSegRole(String id, String root, String pid, int is_mirror){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            // Roles use the same field mapping as effects (id to unique name, pid to id) but go
            // into the role array.
            List<SEStoryUnitInfo.SEStoryUnitBaseInfo> role_array = seg.getRoleArray();
            SEStoryUnitInfo.SEStoryUnitBaseInfo role_info = new SEStoryUnitInfo.SEStoryUnitBaseInfo();
            role_info.setUniqueName(id);
            role_info.setRoot(root);
            role_info.setId(pid);
            role_info.setIsMirror(is_mirror);

            role_array.add(role_info);
        }while(false);
    }

    public void storySetEndDeviate(float deviate){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        // Set on the story unit as a whole rather than on a segment, so it works even before any
        // segment exists.
        story_unit.setEndDeviate(deviate);
    }

    public void storySetRepeatCnt(int repeat){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        // Stored on the whole unit like the end deviation, with no check on negative or zero
        // counts.
        story_unit.setRepeat(repeat);
    }

    public void storySegRoleAddSplice(float time, String res_id){
        // Uses a notify tag of 0 when the caller gives none.
        storySegRoleAddSplice(time, res_id, 0);
    }

    public void storySegRoleAddSplice(float time, String res_id, int notify_tag){
        if(m_config_info == null)
            return;

        priCreateStoryIns();
        SEStoryUnitInfo story_unit = m_config_info.getStoryUnit();
        List<SEStoryUnitInfo.SEStoryUnitSegInfo> seg_array = story_unit.getStoryArray();
        do{
            if(seg_array.isEmpty())
                break;

            SEStoryUnitInfo.SEStoryUnitSegInfo seg = (SEStoryUnitInfo.SEStoryUnitSegInfo) ListUtil.elementAt(seg_array, -1);
            List<SEStoryUnitInfo.SEStoryUnitBaseInfo> role_array = seg.getRoleArray();
            // The splice is dropped when the segment has no role yet.
            if(role_array.isEmpty()){
                //priority add story role first
                break;
            }

            SEStoryUnitInfo.SEStoryUnitBaseInfo role = (SEStoryUnitInfo.SEStoryUnitBaseInfo) ListUtil.elementAt(role_array, -1);
            List<SEStoryUnitInfo.SEStoryUnitSubInfo> splice_array = role.getSpliceArray();
            SEStoryUnitInfo.SEStoryUnitSubInfo splice = new SEStoryUnitInfo.SEStoryUnitSubInfo();
            splice.setTime(time);
            splice.setId(res_id);
            // Only role splices get a notify tag; storySegEffectAddSplice never sets one.
            splice.setNotifyTag(notify_tag);
            splice_array.add(splice);
        }while(false);
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
