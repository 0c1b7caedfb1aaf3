/*
 * Holds no state or logic beyond what BaseViewModel provides.
 */
package com.elnoro.blindmatchnew.open.list.image

import com.elnoro.baselibrary.activity.BaseViewModel

class ImagePreviewViewModel : BaseViewModel() {

}
