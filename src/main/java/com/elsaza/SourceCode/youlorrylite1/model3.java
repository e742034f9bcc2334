package com.elsaza.SourceCode.youlorrylite1;

/**
 * Element type of the list handed to Truck_detail_fragment's second constructor.
 */
public class model3 {
}
