/*
 * Single callback through which a badge value is handed over as a string.
 */
package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

public interface BadgeInterFace {
    void bagecount(String badge);
}
