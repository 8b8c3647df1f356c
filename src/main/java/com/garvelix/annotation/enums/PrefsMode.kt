package com.garvelix.annotation.enums

/**
 * 初始化Prefs的mode
 */
enum class PrefsMode constructor(val mode: Int) {
    /**
     * [android.content.Context.MODE_PRIVATE]
     */
    MODE_PRIVATE(0),

    /**
     * [android.content.Context.MODE_WORLD_READABLE]
     */
    MODE_WORLD_READABLE(1),

    /**
     * [android.content.Context.MODE_WORLD_WRITEABLE]
     */
    MODE_WORLD_WRITEABLE(1 shl 1),

    /**
     * [android.content.Context.MODE_MULTI_PROCESS]
     */
    MODE_MULTI_PROCESS(1 shl 2);
}
