/*
 * Pairs a command instance with the name it is registered under and the annotation read from its
 * perform method. The enabled flag is the only part that changes after construction.
 */
package com.Quarilor.sv.commands;

/**
 * One registered subcommand: its instance, its name and the annotation of its perform method.
 */
public class CMICommand {

    private Cmd cmdClass;
    private String name;
    private CAnnotation anottation;
    /**
     * Boxed so that it has three states: true, false, and null for not yet decided.
     */
    private Boolean enabled = null;

    public CMICommand(Cmd cmdClass, String name, CAnnotation anottation) {
        this.cmdClass = cmdClass;
        this.name = name;
        this.anottation = anottation;
    }

    public Cmd getCmdClass() {
        return cmdClass;
    }

    public String getName() {
        return name;
    }

    public CAnnotation getAnottation() {
        return anottation;
    }

    /**
     * Null while unset.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Passing null returns the command to the undecided state.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
