// Stand-in for Google Play services' ApiException.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("status $statusCode")
