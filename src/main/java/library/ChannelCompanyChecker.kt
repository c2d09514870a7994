package library

/**
 * Rules that depend on the insurer (channel company) an order comes from.
 */
object ChannelCompanyChecker {
    /** Channels whose orders may not get extra products added by dispatch. */
    private val ADD_PRODUCT_RESTRICTED = setOf(ChannelHelper.CHANGCHENG)
    /** Channels whose dispatch details are limited (no re-dispatch, no product change). */
    private val RESTRICTED = setOf(ChannelHelper.CHANGCHENG, ChannelHelper.CHANGAN)
    /** Partner channels, whose appointments change through the partner endpoints. */
    private val PARTNER = setOf(ChannelHelper.PARTNER)

    /**
     * These are exact, case-sensitive matches. Null is in none of the sets, so a null channel is
     * never restricted or partner.
     */
    @JvmStatic fun isAddProductRestricted(channelCompanyNo: String?) = channelCompanyNo in ADD_PRODUCT_RESTRICTED
    @JvmStatic fun isRestrictedChannel(channelCompanyNo: String?) = channelCompanyNo in RESTRICTED
    @JvmStatic fun isPartnerChannel(channelCompanyNo: String?) = channelCompanyNo in PARTNER
}
