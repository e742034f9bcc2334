package com.elsaza.SourceCode.youlorrylite1;

/**
 * Element type of the list handed to Load_fragment's second constructor.
 */
public class model2 {
}
