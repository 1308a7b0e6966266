/*
 * Reuses VipActivity as it is and overrides only orderType, read from the intent; a missing extra
 * gives 0.
 */
package recovery

import com.yq.retrive.ui.activity.vip.VipActivity

/**
 * The hd channel's page of a recovery item not yet bought: the purchase page of the item's order
 * type, given as RecoveryKeys.EXTRA_ID.
 */
class RecoveryDetailActivity : VipActivity() {
    override fun orderType(): Int = intent.getIntExtra(RecoveryKeys.EXTRA_ID, 0)
}
