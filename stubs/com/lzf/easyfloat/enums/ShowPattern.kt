// Stand-in for EasyFloat's show patterns (see com.lzf.easyfloat.EasyFloat).
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }
