package com.jallenia.weather.util

// Default callback that does nothing.
internal object EmptyAgreementAction : () -> Unit {
    /**
     * Shared singleton, so every use refers to the same instance.
     */
    override fun invoke() {}
}
