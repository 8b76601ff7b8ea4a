/*
 * Small replacement written from the project's callers for an outside package that cannot be had.
 */
package oracle.igf.ids.config;

import java.util.ArrayList;
import java.util.List;

/** An entity (User, Group, ...) with its attributes and the names of its special attributes. */
public class EntityDef {

    /**
     * Holds an entity's name, type, attribute references and the names of its special attributes;
     * getAttributes hands out the list itself, so adding to it changes the entity.
     */
    public enum EntityType {
        USER, GROUP, OTHER
    }

    final String name;
    private final EntityType type;
    private final List<AttributeRef> attributes = new ArrayList<AttributeRef>();
    private String idAttribute;
    private String commonIdAttribute;
    private String pwdAttribute;
    private String firstnameAttribute;
    private String lastnameAttribute;
    private String mailAttribute;
    private String challengeQnAttribute;
    private String challengeAnsAttribute;

    public EntityDef(String name, EntityType type, String idAttribute) {
        this.name = name;
        this.type = type;
        this.idAttribute = idAttribute;
    }

    public void addAttribute(AttributeRef attr) {
        attributes.add(attr);
    }

    public List<AttributeRef> getAttributes() {
        return attributes;
    }

    public void setIdAttribute(String idAttribute) {
        this.idAttribute = idAttribute;
    }

    public String getIdAttribute() {
        return idAttribute;
    }

    public void setCommonIdAttribute(String commonIdAttribute) {
        this.commonIdAttribute = commonIdAttribute;
    }

    public void setPwdAttribute(String pwdAttribute) {
        this.pwdAttribute = pwdAttribute;
    }

    public String getPwdAttribute() {
        return pwdAttribute;
    }

    public void setFirstnameAttribute(String firstnameAttribute) {
        this.firstnameAttribute = firstnameAttribute;
    }

    public void setLastnameAttribute(String lastnameAttribute) {
        this.lastnameAttribute = lastnameAttribute;
    }

    public void setMailAttribute(String mailAttribute) {
        this.mailAttribute = mailAttribute;
    }

    public String getMailAttribute() {
        return mailAttribute;
    }

    public void setChallengeQnAttribute(String challengeQnAttribute) {
        this.challengeQnAttribute = challengeQnAttribute;
    }

    public void setChallengeAnsAttribute(String challengeAnsAttribute) {
        this.challengeAnsAttribute = challengeAnsAttribute;
    }
}
