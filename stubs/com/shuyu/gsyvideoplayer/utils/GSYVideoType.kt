// Stand-in for GSYVideoPlayer's render settings: the render type is only kept.
package com.shuyu.gsyvideoplayer.utils

object GSYVideoType {
    const val TEXTURE = 0
    var renderType = TEXTURE
        private set

    @JvmStatic
    fun setRenderType(type: Int) {
        renderType = type
    }
}
