/*
 * Collects beans into four public lists: mount, user, avatar border and medal. Each list has an
 * add method that silently drops null arguments, so these methods never put null elements into the
 * lists. The preload managers fill it in a background task and then copy its lists into their
 * download queues.
 */
package com.bralefen.lashou.preload;

import com.bralefen.lashou.model.list.EquipmentPackBean;
import com.bralefen.lashou.model.list.MountBean;

import java.util.ArrayList;
import java.util.List;

public class LaShouResList {
        /**
         * These lists are public, and the managers' onComplete reads them directly.
         */
        public List<MountBean> mountList = new ArrayList<MountBean>();
        public List<MountBean> userList = new ArrayList<MountBean>();
        public List<EquipmentPackBean> avatarBorderList = new ArrayList<EquipmentPackBean>();
        public List<EquipmentPackBean> medalList = new ArrayList<EquipmentPackBean>();

        public void addMount(MountBean mountBean) {
            if (mountBean != null) {
                mountList.add(mountBean);
            }
        }

        public void addUser(MountBean mountBean) {
            if (mountBean != null) {
                userList.add(mountBean);
            }
        }

        public void addAvatarBorder(EquipmentPackBean avatarBorderBean) {
            if (avatarBorderBean != null) {
                avatarBorderList.add(avatarBorderBean);
            }
        }

        public void addMedal(EquipmentPackBean medalBean) {
            if (medalBean != null) {
                medalList.add(medalBean);
            }
        }

    }
