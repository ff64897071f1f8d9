package com.jallenia.base.data.bean

/**
 * The user's membership and the packages on sale (getMemberInfo). isMember is 1 for a paying
 * member, whose membership ends at memberExceedTime (milliseconds); isNewGive is 1 once the
 * new-user gift (a day's free trial for a rewarded video) has been given.
 */
data class VipInfoBean(
    var isMember: Int = 0,
    var memberType: Int = 0,
    var memberExceedTime: Long? = null,
    var isNewGive: Int = 0,
    var priceList: ArrayList<ItemVipPackage>? = null
) {
    /** A package: type "1" a month, "2" a year, "3" lifetime, "4" lifetime with splash ads only. */
    data class ItemVipPackage(
        var type: String? = null,
        var price: String? = null,
        var fakePrice: String = "",
        var desc: String = "",
        var notice: String = ""
    ) {
        /** Whether the package is the chosen one (client side); read as isSelect or select. */
        @Transient
        @set:JvmName("setIsSelect")
        var isSelect: Boolean = false

        var select: Boolean
            get() = isSelect
            set(value) {
                isSelect = value
            }
    }
}
