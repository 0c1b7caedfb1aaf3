// Stand-in for EasyFloat's side patterns (see com.lzf.easyfloat.EasyFloat).
package com.lzf.easyfloat.enums

enum class SidePattern { DEFAULT, RESULT_HORIZONTAL }
