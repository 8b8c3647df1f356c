/*
 * Mutable holder of a game entry's ids, name, icon, package, version, URL and download details;
 * not a data class, so equality is by identity.
 */
package uni.UNIF42D832.ui.bean

class GameBean(
    var id: Int,
    var enable: String,
    var releaseId: String,
    var channelId: String,
    var agentId: String,
    var appUniqueId: String,
    var type: String,
    var name: String,
    var icon: String,
    var gameType: String,
    var packageName: String,
    var packStatus: String,
    var version: String,
    var url: String,
    var appId: String,
    var downloadText:String,
    var downloadFilePath:String
)
