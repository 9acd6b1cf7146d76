/*
 * Prepares one client's raw event before recording it. Campaign events whose _cis source is a
 * referrer are first renamed to _cmpx. If a v0_2 is cached for the client's package, the event is
 * passed to its a method with a mapped name and its params converted to a map. Depending on the
 * result, the original or an edited version is recorded, followed by every event listed in
 * state.c. Without a cached entry, the event is recorded as is. Every recordEvent call is preceded
 * by uploader.checkReady.
 */
package app.measurement;

import android.os.BaseBundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventFilterTask implements Runnable {
    public final RawEventRequest event;
    public final ClientInfo request;
    public final ProviderContext service;

    public EventFilterTask(ProviderContext context, RawEventRequest rawEvent, ClientInfo clientInfo) {
        event = rawEvent;
        request = clientInfo;
        service = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProviderContext context = service;
        RawEventRequest rawEvent = event;
        boolean isCampaign = "_cmp".equals(rawEvent.name);
        ResultUploader uploader = context.uploader;
        if (isCampaign) {
            EventParams params = rawEvent.params;
            if (params != null) {
                BaseBundle bundle = params.bundle;
                // An empty or missing params bundle skips the referrer check, so such a _cmp event
                // keeps its name.
                if (bundle.size() != 0) {
                    String source = bundle.getString("_cis");
                    // Campaign events coming from the install referrer are renamed
                    if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                        // The log shows the event before renaming; the replacement keeps the same
                        // params, origin and timestamp.
                        uploader.getLogger().info.logArg(rawEvent.toString(), "Event has been filtered ");
                        rawEvent = new RawEventRequest("_cmpx", params, rawEvent.origin, rawEvent.timestamp);
                    }
                }
            }
        }
        // Taken after the rename, so a filtered event reaches the name mapping and later logs as
        // _cmpx.
        String eventName = rawEvent.name;
        EventStore eventStore = uploader.eventStore;
        EventConverter converter = uploader.converter;
        ResultUploader.checkComponent(eventStore);
        ClientInfo clientInfo = this.request;
        String packageName = clientInfo.packageName;
        com.google.android.gms.internal.measurement.v0_2 ees;
        // A null or empty package name skips the cache lookup, and the event falls through to the
        // unchanged-record path at the end.
        if (TextUtils.isEmpty(packageName)) {
            ees = null;
        } else {
            ees = (com.google.android.gms.internal.measurement.v0_2) eventStore.cache.lookup(packageName);
        }
        if (ees != null) {
            com.google.android.gms.internal.measurement.c_2 state = null;
            boolean applied = false;
            try {
                state = ees.c;
                ResultUploader.checkComponent(converter);
                HashMap map = EventConverter.toMap(rawEvent.params.copyBundle(), true);
                String mapped = androidx.lifecycle.t_2.t(eventName, EventNames.fromNames, EventNames.toNames);
                // When the mapping yields null, the event's own name is passed on, for example
                // _cmpx if no mapping exists for it.
                String name = mapped == null ? eventName : mapped;
                applied = ees.a(new com.google.android.gms.internal.measurement.b_2(name, rawEvent.timestamp, map));
            } catch (com.google.android.gms.internal.measurement.l1_2 e) {
                uploader.getLogger().error.logArgs(clientInfo.appId, eventName, "EES error. appId, eventName");
            }
            if (!applied) {
                uploader.getLogger().verbose.logArg(eventName, "EES was not applied to event");
                uploader.checkReady();
                uploader.recordEvent(rawEvent, clientInfo);
                return;
            }
            // If state.b differs from state.a, the event rebuilt from state.b is recorded in place
            // of the incoming one; otherwise the incoming event is recorded.
            if (!state.b.equals(state.a)) {
                uploader.getLogger().verbose.logArg(eventName, "EES edited event");
                ResultUploader.checkComponent(converter);
                RawEventRequest editedEvent = EventConverter.toRawEvent(state.b);
                uploader.checkReady();
                uploader.recordEvent(editedEvent, clientInfo);
            } else {
                uploader.checkReady();
                uploader.recordEvent(rawEvent, clientInfo);
            }
            // Entries in state.c are recorded after the main event, each converted separately and
            // tied to the same client.
            if (!state.c.isEmpty()) {
                for (com.google.android.gms.internal.measurement.b_2 created : (ArrayList<com.google.android.gms.internal.measurement.b_2>) state.c) {
                    uploader.getLogger().verbose.logArg(created.a, "EES logging created event");
                    ResultUploader.checkComponent(converter);
                    RawEventRequest createdEvent = EventConverter.toRawEvent(created);
                    uploader.checkReady();
                    uploader.recordEvent(createdEvent, clientInfo);
                }
            }
            return;
        }
        uploader.getLogger().verbose.logArg(clientInfo.packageName, "EES not loaded for");
        uploader.checkReady();
        uploader.recordEvent(rawEvent, clientInfo);
    }
}
