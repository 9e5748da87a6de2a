/*
 * Stand-in for the Facebook SDK's Conversions API field tables. The event-name and custom-event
 * tables are facebook-core's own public maps; the top-level user/app data table, which the SDK
 * keeps private, pairs each app-event field with the gateway field of the same name.
 */
package conversions;

import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer;
import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField;
import com.facebook.appevents.cloudbridge.ConversionsAPIEventName;
import com.facebook.appevents.cloudbridge.ConversionsAPISection;
import com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField;
import com.facebook.appevents.cloudbridge.CustomEventField;

import java.util.EnumMap;
import java.util.Map;

public final class EventMapping {
    public enum MappingKind { USER, APP }

    public enum CommonField {
        EVENT("event"), ACTION_SOURCE("action_source"), APP("app"), INSTALL_EVENT_TIME("install_timestamp");
        public final String rawValue;
        CommonField(String rawValue) { this.rawValue = rawValue; }
        public String getRawValue() { return rawValue; }
    }

    public static final class Field {
        public final MappingKind kind;
        public final ConversionsAPIUserAndAppDataField mapped;
        Field(MappingKind kind, ConversionsAPIUserAndAppDataField mapped) { this.kind = kind; this.mapped = mapped; }
    }

    public static final class Param {
        public final ConversionsAPISection type;
        public final ConversionsAPICustomEventField mapped;
        Param(ConversionsAPISection type, ConversionsAPICustomEventField mapped) { this.type = type; this.mapped = mapped; }
    }

    public static final Map<AppEventUserAndAppDataField, Field> fields = new EnumMap<>(AppEventUserAndAppDataField.class);
    public static final Map<CustomEventField, Param> params = new EnumMap<>(CustomEventField.class);
    public static final Map<String, ConversionsAPIEventName> names = AppEventsConversionsAPITransformer.standardEventTransformations;

    static {
        for (AppEventUserAndAppDataField field : AppEventUserAndAppDataField.values()) {
            String name = field == AppEventUserAndAppDataField.APP_USER_ID ? "FB_LOGIN_ID"
                    : field == AppEventUserAndAppDataField.ADVERTISER_ID ? "MAD_ID" : field.name();
            ConversionsAPIUserAndAppDataField mapped = ConversionsAPIUserAndAppDataField.valueOf(name);
            boolean user = field.ordinal() <= AppEventUserAndAppDataField.USER_DATA.ordinal();
            fields.put(field, new Field(user ? MappingKind.USER : MappingKind.APP, mapped));
        }
        for (Map.Entry<CustomEventField, AppEventsConversionsAPITransformer.SectionCustomEventFieldMapping> e
                : AppEventsConversionsAPITransformer.customEventTransformations.entrySet()) {
            params.put(e.getKey(), new Param(e.getValue().getSection(), e.getValue().getField()));
        }
    }

    /** Event times become whole seconds; every other value passes as it is. */
    public static Object convert(String term, Object value) {
        if (CustomEventField.EVENT_TIME.getRawValue().equals(term) && value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
