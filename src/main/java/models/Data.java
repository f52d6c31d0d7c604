/*
 * Process-wide mutable static fields, starting empty or zero, that any class can read and
 * overwrite without synchronization.
 */
package models;

public class Data {
    public static String LOCATION ="";
    public static String NAME ="";
    public static String AUTHOR="";
    public static int id=0;
    public static String YEAR = "";
    public static String SUB = "";
    public static String SEM = "";
}
