package player

import com.shuyu.gsyvideoplayer.model.VideoOptionModel

/** An option of ijk's player category, for the player's option list. */
class PlayerOption(name: String, value: Int) : VideoOptionModel(CATEGORY_PLAYER, name, value) {
    companion object {
        const val CATEGORY_PLAYER = 4
    }
}
