/*
 * Wraps a shared diagnostic engine so identity-provider code can record events and time phases,
 * either with collector objects the caller passes in or with collectors built per directory server
 * and kept in static maps. initializeDiagnosticEngine must run first, because every start, end and
 * abort call uses the engine field, and only abortEvent checks it for null. registerCollectors
 * derives a path from the init parameters, stores it in the shared collectorPath, and creates one
 * event and one phase collector per operation; the dynamic methods look these up by path plus
 * "/Ev/" or "/Ph/" plus the operation name. Each start call returns a value that the matching end
 * or abort call must be given.
 */
package oracle.security.am.engines.common.identity.provider.diagnostic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.diagnostic.DiagnosticEngine;
import oracle.security.am.common.diagnostic.EventBaseCollectorID;
import oracle.security.am.common.diagnostic.EventCollectorID;
import oracle.security.am.common.diagnostic.PhaseEventBaseCollectorID;
import oracle.security.am.common.diagnostic.PhaseEventCollectorID;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;
import oracle.security.am.engines.common.identity.provider.util.LoggingUtil;

public class IdentityProviderDiagnosticUtils
{
  /**
   * Null until initializeDiagnosticEngine assigns it from IdentityProviderDiagnosticEngine.
   */
  private static DiagnosticEngine de;
  private static String CLASS = IdentityProviderDiagnosticUtils.class.getName();
  /**
   * Both maps are keyed as collectorPath + "/Ev/" or "/Ph/" + operation name and are shared by all
   * threads, hence the concurrent maps.
   */
  private static Map<String, EventCollectorID> dynamicEventCollectors = new ConcurrentHashMap<>();
  private static Map<String, PhaseEventCollectorID> dynamicPhaseEventCollectors = new ConcurrentHashMap<>();
  /**
   * Overwritten by every registerCollectors call, so all later dynamic lookups use the path from
   * the most recent registration.
   */
  private static String collectorPath = null;
  private static Logger LOGGER = OAMLogger.getLogger(Component.UIDP);

  public static void initializeDiagnosticEngine() throws IdentityProviderException
  {
    String LOG_METHOD = "initializeDiagnosticEngine";
    LOGGER.entering(CLASS, LOG_METHOD);

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.finer("Initializing Diagnostic Engine...");
    }

    de = IdentityProviderDiagnosticEngine.getDiagnosticEngine();

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Diagnostic Engine : " + de);
    }
    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  public static void registerCollectors(Map<String, Object> initParams) {
    String LOG_METHOD = "registerCollectors";
    LOGGER.entering(CLASS, LOG_METHOD);

    collectorPath = getCollectorPath(initParams);
    String evKey = "";
    String phKey = "";

    // Presence of the INITIALIZE event key is the only test for whether this path is already
    // registered; if it is absent, collectors for every operation are created, replacing any
    // existing entries with the same keys.
    if (dynamicEventCollectors.get(collectorPath + "/Ev/" + IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.INITIALIZE) == null)
    {
      for (IdentityProviderDiagnosticConstants.UIDP_OPERATIONS operation : IdentityProviderDiagnosticConstants.UIDP_OPERATIONS.values())
      {
        evKey = collectorPath + "/Ev/" + operation.toString();
        phKey = collectorPath + "/Ph/" + operation.toString();

        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.finer("Adding dynamic collectors for :" + evKey + " : " + phKey);
        }
        dynamicEventCollectors.put(evKey, new EventBaseCollectorID(evKey));
        dynamicPhaseEventCollectors.put(phKey, new PhaseEventBaseCollectorID(phKey));
      }
    } else if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.finer("Dynamic Collectors are present for " + evKey + ". Hence, no need to setup again.");
    }

    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  public static long startEvent(IdentityProviderEventCollector evColl, IdentityProviderPhaseEventCollector phColl)
  {
    String LOG_METHOD = "startEvent";
    LOGGER.entering(CLASS, LOG_METHOD);

    // The event is recorded as having occurred before the phase timer starts; the returned start
    // value is later passed to endEvent or abortEvent.
    de.ocurredEvent(evColl);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.finer("Logged event :  " + evColl);
    }
    long start = de.startEvent(phColl);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.finer("Logged phase event : " + phColl);
    }
    LOGGER.exiting(CLASS, LOG_METHOD);
    return start;
  }

  private static String getCollectorPath(Map<String, Object> initParams)
  {
    String LOG_METHOD = "getCollectorPath";
    LOGGER.entering(CLASS, LOG_METHOD);
    String collectorPath = null;
    if (initParams != null) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Initial Params : " + LoggingUtil.sanitizedParams(initParams));
      }

      // The cast throws ClassCastException if LDAP_URL holds a non-String value.
      String ldapURL = (String)initParams.get("LDAP_URL");

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("LDAP URL : " + ldapURL);
      }

      if ((ldapURL != null) && (ldapURL.startsWith("ldap://"))) {
        ldapURL = ldapURL.substring("ldap://".length(), ldapURL.length());
        ldapURL = ldapURL.replaceAll(":", "_");
      }

      // For example, the metrics path + "/DS/host_389"; when initParams is null the path stays
      // null, and the map keys later start with "null".
      collectorPath = oracle.security.am.common.utilities.constant.Component.UIDP.m_metricsPath + "/" + "DS/" + ldapURL;
    }

    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Collector Path : " + collectorPath);
    }
    LOGGER.exiting(CLASS, LOG_METHOD);
    return collectorPath;
  }

  public static long startDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS operation) {
    String LOG_METHOD = "startDynamicEvent";
    LOGGER.entering(CLASS, LOG_METHOD);

    // No null check here: if registerCollectors was not called for this path and operation, the
    // engine receives a null collector.
    PhaseEventCollectorID phColl = dynamicPhaseEventCollectors.get(collectorPath + "/Ph/" + operation.toString());
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Dynamic phase collector for : " + collectorPath + "Phv/" + operation.toString() + " : " + phColl);
    }

    EventCollectorID evColl = dynamicEventCollectors.get(collectorPath + "/Ev/" + operation.toString());
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Dynamic event collector for : " + collectorPath + "Ev/" + operation.toString() + " : " + evColl);
    }

    de.ocurredEvent(evColl);

    LOGGER.exiting(CLASS, LOG_METHOD);
    return de.startEvent(phColl);
  }

  public static void abortEvent(long start, IdentityProviderEventCollector evColl, IdentityProviderPhaseEventCollector phColl)
  {
    String LOG_METHOD = "abortEvent";
    LOGGER.entering(CLASS, LOG_METHOD);
    // Reports only when the engine and both collectors are present; otherwise it just logs message
    // OAMSSA-20034 with the two collectors at FINE level.
    if ((de != null) && (evColl != null) && (phColl != null)) {
      de.ocurredEvent(evColl);
      de.abortEvent(phColl, start);
    } else if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.logp(Level.FINE, CLASS, LOG_METHOD, "OAMSSA-20034", new Object[] { evColl, phColl });
    }
    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  /**
   * The event is recorded under failOp while the phase timer being aborted belongs to operation,
   * so a failure can be counted under a different operation than the one that was timed.
   */
  public static void abortDynamicEvent(long start, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS failOp, IdentityProviderDiagnosticConstants.UIDP_OPERATIONS operation)
  {
    String LOG_METHOD = "abortDynamicEvent";
    LOGGER.entering(CLASS, LOG_METHOD);
    String failKey = collectorPath + "/Ev/" + failOp.toString();
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Getting collector for key : " + failKey);
    }
    EventCollectorID evColl = dynamicEventCollectors.get(failKey);

    // Each lookup is handled on its own: a missing event collector does not stop the phase abort
    // below.
    if (evColl != null) {
      de.ocurredEvent(evColl);
    } else if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Could not log dynamic event for : " + failOp.toString());
    }

    String opKey = collectorPath + "/Ph/" + operation.toString();
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Getting collector for key : " + opKey);
    }
    PhaseEventCollectorID phColl = dynamicPhaseEventCollectors.get(opKey);
    if (phColl != null) {
      de.abortEvent(phColl, start);
    } else if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Could not log dynamic phase event : " + operation.toString());
    }

    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  /**
   * start must be the value returned by startEvent for the same phase collector.
   */
  public static void endEvent(IdentityProviderPhaseEventCollector phColl, long start) {
    String LOG_METHOD = "endEvent";
    LOGGER.entering(CLASS, LOG_METHOD);
    de.endEvent(phColl, start);
    LOGGER.exiting(CLASS, LOG_METHOD);
  }

  /**
   * dStart must come from startDynamicEvent for the same operation; the collector is looked up
   * under the current collectorPath without a null check.
   */
  public static void endDynamicEvent(IdentityProviderDiagnosticConstants.UIDP_OPERATIONS operation, long dStart) {
    String LOG_METHOD = "endDynamicEvent";
    LOGGER.entering(CLASS, LOG_METHOD);
    String key = collectorPath + "/Ph/" + operation.toString();
    PhaseEventCollectorID phColl = dynamicPhaseEventCollectors.get(key);
    de.endEvent(phColl, dStart);
    LOGGER.exiting(CLASS, LOG_METHOD);
  }
}
