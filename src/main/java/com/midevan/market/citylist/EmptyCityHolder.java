/*
 * Declares an empty package-private class with no fields, methods or constructor.
 */
package com.midevan.market.citylist;

class EmptyCityHolder {

      
}
