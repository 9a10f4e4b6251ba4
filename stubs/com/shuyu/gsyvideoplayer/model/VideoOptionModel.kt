// Stand-in for GSYVideoPlayer's option model: one player option (category, name, value).
package com.shuyu.gsyvideoplayer.model

open class VideoOptionModel(val category: Int, val name: String, val valueInt: Int)
