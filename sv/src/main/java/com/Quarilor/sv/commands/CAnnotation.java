/*
 * Kept at run time so reflection can read it, and allowed only on methods. regVar and consoleVar
 * have no default, so every use must give both, even a one-element array written as a bare number.
 */
package com.Quarilor.sv.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a subcommand's perform method and carries its help texts, tab lists and the argument
 * counts the handler allows for players (regVar) and the console (consoleVar).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CAnnotation {

    String info() default "";

    String args() default "";

    String[] tab() default {};

    int[] regVar();

    int[] consoleVar();

    boolean others() default false;

    boolean hidden() default false;

    boolean test() default false;

    int priority() default 1000;

    String[] explanation() default {};

    boolean ignoreHelpPage() default false;
}
