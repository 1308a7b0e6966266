/*
 * Maps a numeric order type to its display name; any type not listed, including 0 and negative
 * values, gets the general fallback name.
 */
package text

/**
 * The name of an order type, as the pages and the order lists show it and the pay module is
 * given it.
 */
object OrderTypeText {

    fun getTypeName(orderType: Int): String = when (orderType) {
        4 -> "微信ID加好友"
        25 -> "垃圾清理"
        26 -> "数据清理"
        27 -> "数据恢复"
        28 -> "iOS数据恢复"
        32 -> "数据迁移导出"
        37 -> "数据管家会员"
        else -> "数据恢复服务"
    }
}
