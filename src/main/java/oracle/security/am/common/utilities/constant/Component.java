package oracle.security.am.common.utilities.constant;

/** Server components that log and record metrics; each has the root path of its metrics. */
public enum Component {
    UIDP("oam/uidp");

    public final String m_metricsPath;

    Component(String metricsPath) {
        this.m_metricsPath = metricsPath;
    }
}
