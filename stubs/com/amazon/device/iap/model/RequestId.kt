// Stand-in for Amazon IAP's request id: the id of one request.
package com.amazon.device.iap.model

class RequestId
