/*
 * Merges a bundle of default event parameters into the stored defaults, saves the result and
 * dispatches it. For a non-empty input it starts from a copy of the stored defaults. A null value
 * removes a key. Accepted String, Long or Double values that pass validation are added. Reserved
 * names and other types are logged and skipped. It then trims the merged bundle to a size limit
 * and writes it to prefs. An empty input replaces the stored defaults with that empty bundle.
 */
package app.measurement;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import config.MeasurementConfig;
import reporting.StatsLogger;

public final class DefaultParamsUpdater implements Runnable {
    public final Bundle defaultParams;
    public final InstanceIdStore owner;

    public DefaultParamsUpdater(InstanceIdStore owner, Bundle defaultParams) {
        this.owner = owner;
        this.defaultParams = defaultParams;
    }

    @Override
    public final void run() {
        InstanceIdStore store = owner;
        store.getClass();
        Bundle params = defaultParams;
        MeasurementServiceHost host = (MeasurementServiceHost) store.host;
        Bundle filtered;
        if (!params.isEmpty()) {
            PrefsStore prefs = host.prefs;
            MeasurementServiceHost.requireInitialized(prefs);
            Bundle stored = prefs.defaultParams.get();
            // Working on a copy of the stored bundle makes this a merge: stored keys absent from
            // params are kept.
            filtered = new Bundle(stored);
            Iterator<String> keys = params.keySet().iterator();

            StatsLogger statsLogger = store.statsLogger;
            MeasurementConfig settings = host.settings;
            MeasurementLogger logger = host.logger;
            EventHelper eventHelper = host.eventHelper;

            while (keys.hasNext()) {
                String name = keys.next();
                Object value = params.get(name);
                // Only null, String, Long and Double get here. An Integer or Boolean, for example,
                // falls to the else branch.
                if (value == null || value instanceof String || value instanceof Long || value instanceof Double) {
                    // The reserved-name check comes before the null check, so a null under a
                    // reserved name is only warned about and removes nothing.
                    if (EventHelper.isReservedName(name)) {
                        MeasurementServiceHost.requireLogger(logger);
                        logger.warning.logWithArg(name, "Invalid default event parameter name. Name");
                        continue;
                    }

                    if (value == null) {
                        filtered.remove(name);
                        continue;
                    }

                    MeasurementServiceHost.requireInitialized(eventHelper);
                    settings.getClass();
                    // A value that fails this check is left out of the merged bundle.
                    if (eventHelper.isValidParam("param", name, 500, value)) {
                        eventHelper.putValue(filtered, name, value);
                    }
                } else {
                    MeasurementServiceHost.requireInitialized(eventHelper);
                    if (EventHelper.isUnsupportedType(value)) {
                        // A rejection is recorded only for types flagged by isUnsupportedType, but
                        // every non-accepted type gets the warning below.
                        EventHelper.logRejection(statsLogger, null, 27, null, null, 0);
                    }

                    MeasurementServiceHost.requireLogger(logger);
                    logger.warning.logWithValue(name, value, "Invalid default event parameter type. Name, value");
                }
            }

            MeasurementServiceHost.requireInitialized(eventHelper);
            EventHelper configEventHelper = ((MeasurementServiceHost) settings.host).eventHelper;
            MeasurementServiceHost.requireInitialized(configEventHelper);
            int limit;
            // The limit is 100 when this version check passes, otherwise 25.
            if (configEventHelper.isAtLeast(201500000)) {
                limit = 100;
            } else {
                limit = 25;
            }

            if (filtered.size() > limit) {
                // Keep the first entries in key order and drop the rest
                Set<String> keySet = filtered.keySet();
                // Iterating a separate TreeSet lets entries be removed from the bundle during the
                // loop. It also fixes the order as ascending key order.
                TreeSet<String> sortedKeys = new TreeSet<>(keySet);
                int count = 0;
                Iterator<String> sortedIterator = sortedKeys.iterator();

                while (sortedIterator.hasNext()) {
                    String key = sortedIterator.next();
                    ++count;
                    // With limit 25 and 27 keys, the 26th and 27th keys in sorted order are
                    // removed and 25 remain.
                    if (count > limit) {
                        filtered.remove(key);
                    }
                }

                MeasurementServiceHost.requireInitialized(eventHelper);
                EventHelper.logRejection(statsLogger, null, 26, null, null, 0);
                MeasurementServiceHost.requireLogger(logger);
                logger.warning.log("Too many default event parameters set. Discarding beyond event parameter limit");
            }
        } else {
            // The empty input itself becomes the saved bundle, which clears all stored defaults.
            filtered = params;
        }

        PrefsStore prefs = host.prefs;
        MeasurementServiceHost.requireInitialized(prefs);
        prefs.defaultParams.set(filtered);
        // A non-empty update is always dispatched. An empty one is dispatched only when the
        // defaults flag is enabled.
        if (params.isEmpty()) {
            FeatureFlag flag = FlagRegistry.defaultParamsFlag;
            MeasurementConfig settings = host.settings;
            if (!settings.isEnabled(null, flag)) {
                return;
            }
        }

        host.eventDispatcher().dispatch(filtered);
    }

}
