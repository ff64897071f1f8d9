/*
 * Parcelable shortcut request holding an action and optional package and class names.
 */
package com.pelsavel.android.me.core.splash

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ShortcutParams(
  val action: String,
  val packageName: String?,
  val className: String?,
): Parcelable {
  /**
   * Reads fields in the order writeToParcel writes them; a null action throws here because of the
   * non-null assertion.
   */
  constructor(parcel: Parcel): this(
    action = parcel.readString()!!,
    packageName = parcel.readString(),
    className = parcel.readString()
  )

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(action)
    parcel.writeString(packageName)
    parcel.writeString(className)
  }

  class Creator: Parcelable.Creator<ShortcutParams> {
    override fun createFromParcel(parcel: Parcel): ShortcutParams {
      return ShortcutParams(parcel)
    }

    override fun newArray(size: Int): Array<ShortcutParams?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as the static field that Android's Parcelable machinery looks up.
     */
    @JvmField
    val CREATOR = Creator()
  }
}
