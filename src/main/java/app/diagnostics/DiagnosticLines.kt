package app.diagnostics

/** Builds the description lines: the global level, the optional under-migration level and one line per annotation level. */
class DiagnosticLines(private val deviceInfo: DeviceInfo2) : () -> Array<String> {
    override fun invoke(): Array<String> {
        val lines = ArrayList<String>()
        // The global line always comes first, the under-migration line only when set, then one
        // line per annotation entry.
        lines.add(deviceInfo.global.description)
        deviceInfo.underMigration?.let { under ->
            lines.add("under-migration:${under.description}")
        }
        for ((slot, dev) in deviceInfo.byAnnotation) {
            lines.add("@$slot:${dev.description}")
        }
        return lines.toTypedArray()
    }
}
