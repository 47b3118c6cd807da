package a7

typealias d_2<T> = kotlin.coroutines.Continuation<T>
