package app.font

/** A file ready for upload: the compressed image. */
typealias PreparedAttachment = CompressedImage
