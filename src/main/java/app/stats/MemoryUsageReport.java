/*
 * A protobuf-lite message holding a client time and used and free app heap sizes. The runtime
 * reaches it through dynamicMethod, which returns the shared default instance, new instances,
 * builders, the field layout or one lazily built parser.
 */
package app.stats;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MemoryUsageReport extends GeneratedMessageLite<MemoryUsageReport, MemoryUsageReport.Builder> implements MessageLiteOrBuilder {
	public static final int CLIENT_TIME_US_FIELD_NUMBER = 1;
	public static final int FREE_APP_HEAP_MEMORY_KB_FIELD_NUMBER = 3;
	private static final MemoryUsageReport DEFAULT_INSTANCE = new MemoryUsageReport();
	private static volatile Parser<MemoryUsageReport> PARSER;
	public static final int USED_APP_HEAP_MEMORY_KB_FIELD_NUMBER = 2;
	private int bitField0_;
	private long clientTimeUs_;
	private int freeAppHeapMemoryKb_;
	private int usedAppHeapMemoryKb_;

	public static final class Builder extends GeneratedMessageLite.Builder<MemoryUsageReport, Builder> implements MessageLiteOrBuilder {

		private Builder() {
			super(MemoryUsageReport.getDefaultInstance());
		}
	}

	static {
		GeneratedMessageLite.registerDefaultInstance(MemoryUsageReport.class, DEFAULT_INSTANCE);
	}

	public static MemoryUsageReport getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
		Parser<MemoryUsageReport> parser;
		// Cases follow the ordinal order of the library's MethodToInvoke, and case 6 breaks out to
		// the parser code below.
		switch (method.ordinal()) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
				return null;
			case 2:
				// Field names follow field numbers 1, 2, 3, so used heap comes before free heap.
				return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "clientTimeUs_", "usedAppHeapMemoryKb_", "freeAppHeapMemoryKb_"});
			case 3:
				return new MemoryUsageReport();
			case 4:
				return new Builder();
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				break;
			default:
				throw new UnsupportedOperationException();
		}
		// Lazily create the parser with double-checked locking
		parser = PARSER;
		if (parser != null) {
			return parser;
		}
		// Re-reading PARSER under the lock keeps two threads that both saw null from building
		// separate parsers.
		synchronized (MemoryUsageReport.class) {
			parser = PARSER;
			if (parser != null) {
				return parser;
			}
			parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
			PARSER = parser;
			return parser;
		}
	}
}
