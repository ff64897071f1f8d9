package unnamed

/**
 * Entry points of the span text DSL for code that passes the scope explicitly (Java, and the
 * `(SpanScope) -> Unit` span classes).
 */
object SpanTextBuilder {

    @JvmStatic
    fun build(block: SpanScope.() -> Unit): SpanScope = span(block)

    @JvmStatic
    fun append(scope: SpanScope, text: CharSequence) = scope.append(text)

    @JvmStatic
    fun appendText(scope: SpanScope, text: CharSequence) = scope.appendText(text)

    @JvmStatic
    fun appendStyled(scope: SpanScope, text: CharSequence, style: (SpanScope) -> Unit) =
        scope.appendStyled(text, style)

    @JvmStatic
    fun appendLink(scope: SpanScope, text: CharSequence, style: (SpanScope) -> Unit) =
        scope.appendClickable(text, style)
}
