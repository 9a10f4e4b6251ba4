package com.example.movietv.net.bean

/** The server's envelope: code 200 is a good answer, and data holds it. */
class BaseModel<T>(val code: Int, val msg: String?, val data: T?)
